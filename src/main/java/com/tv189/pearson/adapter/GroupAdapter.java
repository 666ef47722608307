/*
 * Drives a RecyclerView list of class groups, with an optional extra row appended after them that
 * holds a caller-supplied view. Each group row is inflated from one layout and filled by
 * onBindViewHolder. The constructor's jumpType decides the row style: the "into_practice" and
 * "into_read" sources show a completion-rate badge, and every other source shows a message count.
 * Row taps reach the OnGroupClickListener, and the extra row gets an ExpandClickListener built
 * from this adapter. addGroups and removeDiscontinuedGroups change the groups list in place and
 * then trigger a full refresh.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.utils.DensityUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * When non-null, this view becomes one extra row placed after every group; setHeaderView
     * assigns it.
     */
    View headerView;
    /**
     * collapse sets this back to false and isExpanded reports it.
     */
    boolean expanded = false;
    /**
     * Holds the same list object the constructor receives, not a copy, so addGroups and
     * removeDiscontinuedGroups also change the caller's list.
     */
    public List<GroupEntity> groups = new ArrayList<>();
    private Context context;

    /**
     * collapse reads both titleText and arrowImage, and does nothing while either one is null.
     */
    TextView titleText;
    ImageView arrowImage;

    /**
     * groupCount records the size at construction only, and later additions or removals do not
     * update it.
     */
    public GroupAdapter(List<GroupEntity> groupEntityList, Context context,String jumpType) {
        this.groups = groupEntityList;
        this.context = context;
        groupCount = groupEntityList.size();
        source = jumpType;
    }


    @Override
    public int getItemCount()
    {
        // The count includes the extra row when one is set, so 3 groups plus a header view gives
        // 4, and the header sits at position 3.
        return headerView == null? groups.size():groups.size() + 1;
    }

    // 1: header view placed at the last position, 2: group item
    @Override
    public int getItemViewType(int position)
    {
        // With 3 groups and a header, positions 0 to 2 get type 2 and position 3 gets type 1; with
        // no header every position is type 2.
        if(headerView == null){
            return 2;
        }
        if(position == getItemCount() - 1){
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The extra row reuses the supplied view as it is, so the group-row lookups in
        // GroupViewHolder run against that view.
        if(headerView != null && viewType == 1)
        {
            return new GroupViewHolder(headerView, new ExpandClickListener(this));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_select_class_item_layout, parent, false);
        // clickListener is read when the holder is created, so setOnGroupClickListener must run
        // before rows are created or those holders keep the earlier value.
        return new GroupViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (getItemViewType(position) == 2) {
            final GroupViewHolder viewHolder = (GroupViewHolder)holder;
            // A null entry in groups skips filling that row.
            if (getGroup(position)!=null)
            {
                viewHolder.nameText.setText(groups.get(position).getCrowdName());
                // The flag must be non-null because equals is called on it; "01" gets a white
                // background and any other flag gets the inactive colour.
                viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(groups.get(position).getFlag().equals("01")?R.color.white:R.color.un_using_item_bg_color));
                viewHolder.numberText.setText(groups.get(position).getCrowdNo());

                // The rate badge is used only for the practice and read sources; an empty or other
                // source takes the message-count branch.
                if (!TextUtils.isEmpty(source) && (source.equals("into_practice")  || source.equals("into_read")))
                {
                    if (groups.get(position).getFlag().equals("01")) {
                        viewHolder.messageText.setTextColor(context.getResources().getColor(R.color.common_expandablelist_child_item_mim_title_color));
                        // Rows for users whose stored type is not "04" hide the badge and end
                        // binding here.
                        if (!"04".equals(UserPrefs.getInstance(context).loadUser().getUserType().toString().trim())) {
                            viewHolder.messageText.setText("");
                            viewHolder.messageText.setVisibility(View.GONE);
                            return;
                        }
                        viewHolder.messageText.setVisibility(View.VISIBLE);

                        // Rate -1 gives a blank transparent label, 0 gives fixed placeholder text,
                        // 100 is shown without decimals, and any other value gets one decimal.
                        if (groups.get(position).getRate() != -1) {
                            if (groups.get(position).getRate() != 0.0) {
                                ViewGroup.LayoutParams params = viewHolder.messageText.getLayoutParams();
                                if (groups.get(position).getRate() != 100.0) {
                                    // The badge is a square sized at 8 dp per character, so 45.5
                                    // becomes "45.5%", which is 5 characters and 40 dp on each
                                    // side.
                                    params.width = DensityUtils2.dpToPx(context, 8 * (String
                                            .format("%.1f", groups.get(position).getRate()) +
                                            "%").length());
                                    params.height = params.width;
                                    viewHolder.messageText.setLayoutParams(params);
                                    viewHolder.messageText
                                            .setText(String.format("%.1f", groups.get(position).getRate()) + "%");
                                } else {
                                    // 100 becomes "100%", which is 4 characters at 10 dp each,
                                    // giving a 40 dp square.
                                    params.width = DensityUtils2.dpToPx(context, 10 * (String
                                            .format("%.0f", groups.get(position).getRate()) +
                                            "%").length());
                                    params.height = params.width;
                                    viewHolder.messageText.setLayoutParams(params);
                                    viewHolder.messageText
                                            .setText(String.format("%.0f", groups.get(position).getRate()) + "%");
                                }
                                viewHolder.messageText.setTextColor(context.getResources().getColor(R.color.home_bt_on));
                                Drawable drawable = context
                                        .getResources().getDrawable(R.drawable.blue_oval_focused_bg_shape);
                                viewHolder.messageText.setBackgroundDrawable(drawable);

                            } else {
                                viewHolder.messageText.setBackgroundResource(android.R.color.transparent);
                                viewHolder.messageText.setText("未提交");
                            }
                        } else {
                            viewHolder.messageText.setBackgroundResource(android.R.color.transparent);
                            viewHolder.messageText.setText("");
                        }
                    } else if (groups.get(position).getFlag().equals("02")) {
                        viewHolder.messageText.setBackgroundResource(android.R.color.transparent);
                        viewHolder.messageText.setVisibility(View.VISIBLE);
                        viewHolder.messageText.setTextColor(context.getResources().getColor(R.color.red));
                        viewHolder.messageText.setText(context.getString(R.string.has_been_discontinued));
                    }
                }else {
                    // The icon shows only for an active "01" group that has no message count;
                    // otherwise the count badge takes its place.
                    if(groups.get(position).getFlag().equals("01") && TextUtils.isEmpty(groups.get(position).getMsgNumb())){
                        viewHolder.iconView.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.iconView.setVisibility(View.GONE);
                    }

                    viewHolder.messageText.setText(groups.get(position).getFlag().equals("01")?groups.get(position).getMsgNumb():context.getString(R.string.has_been_discontinued));
                    viewHolder.messageText.setTextColor(context.getResources().getColor(groups.get(position).getFlag().equals("01")?R.color.white:R.color.red));
                    // The blue badge background appears only when an active group has a non-empty
                    // count, and discontinued rows get a transparent background with red text.
                    viewHolder.messageText.setBackgroundResource(groups.get(position).getFlag().equals("01") && !TextUtils.isEmpty(groups.get(position).getMsgNumb())?R.drawable.shape_blue_bg:android.R.color.transparent);
                }

            }
            return;
        }
        if (getItemViewType(position) == 1) {
        }
    }

    public GroupEntity getGroup(int position) {
        return groups.get(position);
    }

    /**
     * headerView is assigned before the insert is reported, so the inserted index is
     * groups.size(); with 5 groups that is index 5.
     */
    public void setHeaderView(View headerView){
        this.headerView = headerView;
        notifyItemInserted(getItemCount()-1);
    }

    public interface OnGroupItemListener
    {
        public void onGroupItemSelected(View v, int pos, boolean isEnter);
    }

    /**
     * Stored by setOnGroupItemListener.
     */
    OnGroupItemListener itemClickListener;
    public void setOnGroupItemListener(OnGroupItemListener listener)
    {
        itemClickListener = listener;
    }


    public interface OnGroupClickListener
    {
        public void onGroupClick(View v, int pos);
    }

    /**
     * Handed to each group-row holder when onCreateViewHolder builds it.
     */
    private OnGroupClickListener clickListener;

    public void setOnGroupClickListener(OnGroupClickListener listener)
    {
        clickListener = listener;
    }

    public void addGroups(List<GroupEntity> newGroups)
    {
        // Appends to the shared list and then redraws every row.
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    public void removeDiscontinuedGroups(List<GroupEntity> newGroups){
        int count = newGroups.size();
        // Removal goes through the iterator so the list can shrink during the loop; every group
        // flagged "02" is dropped, and newGroups must be non-null because its size is read.
        for(Iterator<GroupEntity> it= groups.iterator();it.hasNext();){
            GroupEntity bean =  it.next();
            if(bean.getFlag().equals("02")){
                it.remove();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the row's subviews and reports taps to the listener it was built with.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private TextView numberText;
        private LinearLayout itemLayout;
        private TextView messageText;
        private ImageView iconView;

        public GroupViewHolder(View itemView, OnGroupClickListener listener) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_class_name);
            numberText = (TextView) itemView.findViewById(R.id.tv_select_class_item_group_numb);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_select_class_item);
            messageText = (TextView) itemView.findViewById(R.id.tv_select_class_item_msg_num);
            iconView = (ImageView) itemView.findViewById(R.id.iv_select_class_item_group_img);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        private OnGroupClickListener listener;

        @Override
        public void onClick(View v) {
            if (listener != null)
            {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
                // pending, and that value is passed on unchanged.
                listener.onGroupClick(v, getAdapterPosition());
            }
        }
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void collapse()
    {
        // Returns without touching expanded unless both views are set; otherwise it resets
        // expanded, the arrow and the title together.
        if (arrowImage==null || titleText==null)
        {
            return;
        }

        expanded = false;
        arrowImage.setImageResource(R.drawable.arrow_blue_down);
        titleText.setText(R.string.display_has_been_discontinued);
    }

    /**
     * The empty default makes onBindViewHolder take the message-count branch.
     */
    String source = "";
    /**
     * Holds the group count seen at construction.
     */
    int groupCount = 0;

}
