/*
 * Shows a song ranking in a ListView. Each row gets a rank background and number, an avatar, a
 * nickname, a time, a like count and icon, plus share and like buttons. rankList stays null until
 * setRankList is called, and the count, item and view methods treat null or empty as no rows. The
 * like path runs through LikeClickListener, likeSong and LikeResponseListener, and the share path
 * through ShareClickListener and ShareBoardClickListener; these read this adapter's
 * package-visible list, context and share fields.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.views.CircleImageView;
import com.tv189.pearson.beans.GetSongRankBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.utils.TimeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    /**
     * Stored by reference with no notify call, so callers refresh the list view themselves after
     * setRankList.
     */
    List<GetSongRankBeans.GetSongRank> rankList;


    private RankListener listener = null;


    private LayoutInflater inflater;
    Context context;
    /**
     * Written by ShareClickListener on each share tap.
     */
    ShareAction shareAction;
    /**
     * Reloaded from UserPrefs by ShareBoardClickListener each time a share target is picked.
     */
    UserInfoBeans.UserBean currentUser;

    public RankAdapter(Context cb) {
        inflater = LayoutInflater.from(cb);
        context = cb;
    }

    public void setRankList(List<GetSongRankBeans.GetSongRank> rankList) {
        this.rankList = rankList;
    }

    public interface RankListener {

    }

    @Override
    public int getCount() {
        if (rankList == null || rankList.size() <= 0) {
            return 0;
        }
        return rankList.size();
    }

    @Override
    public Object getItem(int i) {
        // With no data this returns the boxed Integer 0, not a rank entry.
        if (rankList == null || rankList.size() <= 0) {
            return 0;
        }
        return rankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        View v;
        // A fresh view is inflated without a parent and tagged with its holder; a recycled view
        // gets its holder back from the tag.
        if (view == null) {
            v = inflater.inflate(R.layout.kalaok_rank_layout, null);
            holder = new ViewHolder();
            holder.rankBackground = (RelativeLayout) v.findViewById(R.id.re_rank);
            holder.headView = v.findViewById(R.id.head_iv);
            holder.nameView = v.findViewById(R.id.title_name);
            holder.timeView = v.findViewById(R.id.share_time);
            holder.zanCountView = v.findViewById(R.id.zan_number);
            holder.rankView = v.findViewById(R.id.tv_rank);
            holder.zanIcon = v.findViewById(R.id.zan);
            holder.zanLayout = v.findViewById(R.id.zan_ll);
            holder.shareIcon = v.findViewById(R.id.share);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) view.getTag();
        }
        if (rankList != null && rankList.size() > 0) {
            // Positions 0 to 2 index rankIcons and all later rows share rank_4; position 0 gets
            // rank_1 and the label 1.
            if (position <= 2) {
                holder.rankBackground.setBackgroundResource(rankIcons[position]);
            } else {
                holder.rankBackground.setBackgroundResource(R.drawable.rank_4);
            }
            holder.rankView.setText(String.valueOf(position + 1));

            //显示头像
            String headUrl;
            // An empty URL stays empty, a URL starting with http is used as is, and anything else
            // is prefixed with headPicHost, so /a.jpg becomes headPicHost followed by /a.jpg.
            if (TextUtils.isEmpty(rankList.get(position).getHeadUrl())) {
                headUrl = "";
            } else {
                if (rankList.get(position).getHeadUrl().startsWith("http")) {
                    headUrl = rankList.get(position).getHeadUrl();
                } else {
                    headUrl = ApiUrls.headPicHost + rankList.get(position).getHeadUrl();
                }

            }

            // headphoto is shown while loading and when loading fails.
            Glide.with(context).
                    load(headUrl).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    error(R.drawable.headphoto).
                    placeholder(R.drawable.headphoto)
                    .dontAnimate().
                    into(holder.headView);
            holder.nameView.setText(rankList.get(position).getNickName());
            holder.timeView.setText(TimeUtils.formatChineseDateTime(rankList.get(position).getCreateTime()));
            holder.zanCountView.setText(String.valueOf(rankList.get(position).getLaud()));
            // Only isLaud 1 shows the filled icon; any other value shows zan_off.
            if (1 == rankList.get(position).getIsLaud()) {
                holder.zanIcon.setBackgroundResource(R.drawable.zan_on);
            } else {
                holder.zanIcon.setBackgroundResource(R.drawable.zan_off);
            }
        }

        // Listeners are set even when the list is empty, and they are rebuilt on each call to
        // capture the current position.
        holder.shareIcon.setOnClickListener(new ShareClickListener(this, position));

        holder.zanLayout.setOnClickListener(new LikeClickListener(this, position, holder));

        return v;
    }

    public class ViewHolder {
        RelativeLayout rankBackground;
        CircleImageView headView;
        TextView nameView;
        TextView timeView;
        TextView zanCountView;
        TextView rankView;
        ImageView zanIcon;
        LinearLayout zanLayout;
        ImageView shareIcon;

    }


    /**
     * Three entries, matching the position <= 2 check in getView.
     */
    private int[] rankIcons = {R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3};

    private AppRequest songRankRequest;

    /**
     * 给作品点赞
     *
     * @param songId 作品id
     */
    final void likeSong(int songId, ViewHolder holder, int position) {

        // Created on the first like and reused for later ones.
        if (songRankRequest == null) {
            songRankRequest = new AppRequest();
        }

        // The song id is sent as a string; LikeResponseListener updates this holder and entry when
        // the reply arrives.
        songRankRequest.loadBaseBeansSimple(String.valueOf(songId), new LikeResponseListener(this, holder, position));

    }


    // 友盟分享监听器
    UMShareListener shareListener = new ShareResultListener(this);

}
