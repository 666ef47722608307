/*
 * Fills a ListView with courseware rows whose data is a JSON string per item. For each row, three
 * helpers each parse that string with Gson into VideoContentBeans and pull out the topic, a cover
 * URL and the duration of the first ask entry. The videoContent field keeps the latest parse, and
 * each helper overwrites it in turn.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.tv189.pearson.beans.VideoContentBeans;
import com.tv189.pearson.beans.VideoPlayerBeans;
import com.tv189.pearson.lew.R;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    private Context context;

    private List<VideoPlayerBeans.CoursewareListBean> coursewareList;

    /**
     * One Gson instance is reused for every parse.
     */
    private Gson gson = new Gson();

    /**
     * Holds only the most recent parse, read by the helper that just wrote it.
     */
    private VideoContentBeans videoContent;

    public VideoListAdapter(Context context, List<VideoPlayerBeans.CoursewareListBean> coursewareList) {
        this.context = context;
        this.coursewareList = coursewareList;
    }

    public class VideoViewHolder {
        private TextView titleView;
        private TextView numberView;
        private TextView timeView;
        private RelativeLayout replyView;
        private RelativeLayout musicView;
        private ImageView iconView;
    }

    @Override
    public int getCount() {
        return coursewareList.size();
    }

    @Override
    public Object getItem(int position) {
        return coursewareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
            holder = new VideoViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.unit);
            holder.numberView = (TextView) convertView.findViewById(R.id.unit_number);
            holder.replyView = (RelativeLayout) convertView.findViewById(R.id.reply);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_number);
            holder.musicView = (RelativeLayout) convertView.findViewById(R.id.k_music);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mic);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        holder.titleView.setText(extractTitle(coursewareList.get(position).getCoursewareContent()));

        String imageurl = extractIconUrl(coursewareList.get(position).getCoursewareContent());
        // Null content gives a null URL, and Glide then shows ok_icon.
        Glide.with(context).load(imageurl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ok_icon)
                .placeholder(R.drawable.ok_icon).dontAnimate().into(holder.iconView);

        holder.timeView.setText(extractDuration(coursewareList.get(position).getCoursewareContent()));
        return convertView;
    }

    private String extractTitle(String coursewareContent) {
        if (coursewareContent != null) {
            // Gson throws JsonSyntaxException on malformed JSON; null content returns null, so the
            // row shows no title.
            videoContent = gson.fromJson(coursewareContent, VideoContentBeans.class);
            return videoContent.getTopic();
        }
        return null;
    }

    private String extractIconUrl(String coursewareContent) {
        if (coursewareContent != null) {
            videoContent = gson.fromJson(coursewareContent, VideoContentBeans.class);
            // Only the first ask entry is read, so ask must be non-empty and carry a pic; its
            // resource path goes after ApiUrls.resourceHost and before the fixed plat query
            // parameter.
            return com.tv189.education.user.config.ApiUrls.resourceHost + videoContent.getAsk().get(0).getPic().getResourcePath() + "?plat=16";
        }
        return null;
    }

    private String extractDuration(String coursewareContent) {
        if (coursewareContent != null) {
            videoContent = gson.fromJson(coursewareContent, VideoContentBeans.class);
            // The duration string is shown as given, with no formatting.
            return videoContent.getAsk().get(0).getVideo().getDuration();
        }
        return null;
    }
}
