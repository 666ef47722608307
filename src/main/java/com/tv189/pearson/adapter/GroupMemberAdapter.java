/*
 * Binds group members to swipeable RecyclerView rows that show an avatar, a name, a role badge,
 * and trash and exchange buttons. onBindViewHolder sets button visibility from the adapter-wide
 * authType and the member's user type. The member's crowd-auth value may then override that
 * visibility, and it also picks the badge. Each bind attaches new DeleteClickListener and
 * ExchangeClickListener objects, which read this adapter's package-visible members, itemView and
 * listener fields.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tv189.pearson.activity.GroupMemberActivity;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.UserEntity;
import com.tv189.pearson.views.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten by each onCreateViewHolder call, so it holds the last row inflated; the click
     * listeners pass this view to their callbacks.
     */
    View itemView;
    /**
     * Replaced by the list given to the constructor; addMembers adds to that same list object.
     */
    List<UserEntity> members = new ArrayList<>();
    private Context context;
    GroupMemberActivity.MemberLongClickListener memberListener;
    GroupMemberActivity.MemberClickListener memberActionListener;
    private LayoutInflater inflater;
    /**
     * Compared with "1" and "2" in onBindViewHolder; any other value hides both buttons.
     */
    private String authType = "";

    public GroupMemberAdapter(Context cb, List<UserEntity> members, String authType) {
        this.context = cb;
        this.members = members;
        this.inflater = LayoutInflater.from(cb);
        this.authType = authType;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_members_swipe_layout, parent, false);
        MemberViewHolder holder = new MemberViewHolder(itemView);
        Log.d("wrz", "onCreateViewHolder");
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder viewHolder = (MemberViewHolder) holder;

        final String type = members.get(position).getCrowdAuth().toString().trim();
        final String memberType = members.get(position).getUserType().trim();
        Glide.with(context)
                .load(members.get(position).getHeadUrl())
                .transform(new CircleTransform(context))
                .error(R.drawable.headphoto)
                .into(viewHolder.headView);
        if (!TextUtils.isEmpty(members.get(position).getNickName())) {
            Log.d("wrz", "pos:" + position + " NickName============:" + members.get(position).getNickName() + " holder:" + viewHolder.hashCode());
            viewHolder.nameView.setText(members.get(position).getNickName());
        } else {
            viewHolder.nameView.setText(members.get(position).getAccountNo());
        }
        // Visibility is decided in two passes: this block sets it from authType, then the switch
        // on type can override it. For authType "1", user type "04" and type "1", this block shows
        // both buttons and case "1" hides them again.
        if (authType.equals("1")) {
            //显示删除
            viewHolder.trashButton.setVisibility(View.VISIBLE);
            if (!memberType.equals("04")) {
                viewHolder.exchangeButton.setVisibility(View.GONE);
            }
            else {
                viewHolder.exchangeButton.setVisibility(View.VISIBLE);
            }
        } else if (authType.equals("2")) {
            //不显示切换
            viewHolder.exchangeButton.setVisibility(View.GONE);
            // For a type other than "2" or "3", the trash button keeps whatever visibility the
            // holder had from its previous bind.
            if (type.equals("2")) {
                viewHolder.trashButton.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                viewHolder.trashButton.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.trashButton.setVisibility(View.GONE);
            viewHolder.exchangeButton.setVisibility(View.GONE);
        }

        // Case "1" hides both buttons whatever authType allowed, and cases "2" and "3" also set
        // the exchange label. Any other type leaves flagView as the previous bind left it.
        switch (type) {
            case "1":
                //显示标签，隐藏切换按钮和移除按钮
                viewHolder.flagView.setVisibility(View.VISIBLE);
                viewHolder.flagView.setImageResource(R.drawable.hz01);
                viewHolder.trashButton.setVisibility(View.GONE);
                viewHolder.exchangeButton.setVisibility(View.GONE);
                break;
            case "2":
                viewHolder.flagView.setVisibility(View.VISIBLE);
                viewHolder.flagView.setImageResource(R.drawable.hz02);
                viewHolder.exchangeButton.setText(R.string.exchange_to_member);
                break;
            case "3":
                viewHolder.exchangeButton.setText(R.string.exchange_to_manage);
                viewHolder.flagView.setVisibility(View.VISIBLE);
                viewHolder.flagView.setImageResource(R.drawable.hz03);
                break;
        }

        // Listeners are rebuilt on each bind so they carry the current position. The holder is
        // passed twice: one copy is forwarded to the callback, and the other's itemView is cast to
        // SwipeMenuLayout to close the menu.
        viewHolder.trashButton.setOnClickListener(new DeleteClickListener(this, position, viewHolder, viewHolder));

        viewHolder.exchangeButton.setOnClickListener(new ExchangeClickListener(this, position, viewHolder, viewHolder));
    }

    public void setMemberActionListener(GroupMemberActivity.MemberClickListener ml) {
        this.memberActionListener = ml;
    }

    public void setMemberListener(GroupMemberActivity.MemberLongClickListener ml) {
        this.memberListener = ml;
    }


    public class MemberViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView headView, flagView;
        private Button trashButton, exchangeButton;

        public MemberViewHolder(View itemView) {
            super(itemView);
            // The inflated row root must be a SwipeMenuLayout, because the click listeners cast
            // itemView to it.
            trashButton = (Button) itemView.findViewById(R.id.trash);
            exchangeButton = (Button) itemView.findViewById(R.id.exchange);
            nameView = (TextView) itemView.findViewById(R.id.tv_member_name);
            headView = (ImageView) itemView.findViewById(R.id.iv_member_head);
            flagView = (ImageView) itemView.findViewById(R.id.iv_member_head_flag);
        }
    }

    public void addMembers(List<UserEntity> newMembers) {
        int nowPos = getItemCount();
        // An empty newMembers skips both the loop and the redraw.
        if (newMembers.size() > 0) {
            // The index starts at the old size, so i - nowPos walks newMembers from 0. With 5
            // existing and 3 new members, i runs from 5 to 7 and adds elements 0 to 2.
            for (int i = nowPos; i < newMembers.size() + nowPos; i++) {
                members.add(newMembers.get(i - nowPos));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
