/*
 * RecyclerView version of the courseware video list: each item's JSON content is parsed with Gson
 * into VideoContentBeans to fill in the title, cover and duration, and taps on a row go to an
 * OnItemClickListener. The listener is handed to each holder when the holder is created, so the
 * holder, not the adapter, reports clicks with its current adapter position.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.tv189.pearson.beans.VideoContentBeans;
import com.tv189.pearson.beans.VideoPlayerBeans;
import com.tv189.pearson.lew.R;

import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<VideoPlayerBeans.CoursewareListBean> coursewareList;

    private Gson gson = new Gson();

    private VideoContentBeans videoContent;

    /**
     * Read only in onCreateViewHolder; holders made before setOnItemClickListener keep the value
     * they got, so set it before the list is first laid out.
     */
    private OnItemClickListener listener = null;

    public VideoRecyclerAdapter(Context context, List<VideoPlayerBeans.CoursewareListBean> coursewareList) {
        this.context = context;
        this.coursewareList = coursewareList;
    }

    public static class VideoRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView numberView;
        private TextView durationView;
        private ImageView iconView;

        /**
         * Captured at creation; null means taps are ignored.
         */
        private OnItemClickListener listener;

        public VideoRecyclerHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = (TextView) itemView.findViewById(R.id.unit);
            numberView = (TextView) itemView.findViewById(R.id.unit_number);
            durationView = (TextView) itemView.findViewById(R.id.time_number);
            iconView = (ImageView) itemView.findViewById(R.id.mic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
                // pending, and that value is passed on as is.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (coursewareList == null) {
            return 0;
        } else {
            return coursewareList.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the root's layout params apply
        // and RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        VideoRecyclerHolder videoRecyclerHolder = new VideoRecyclerHolder(itemView, listener);
        return videoRecyclerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoRecyclerHolder videoHolder = (VideoRecyclerHolder) holder;
        videoHolder.titleView.setText(extractTitle(coursewareList.get(position).getCoursewareContent()));

        String iconurl = extractIconUrl(coursewareList.get(position).getCoursewareContent());
        // Null content gives a null URL, and Glide then shows video_icon.
        Glide.with(context).load(iconurl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.video_icon)
                .placeholder(R.drawable.video_icon).dontAnimate().into(videoHolder.iconView);

        videoHolder.durationView.setText(extractDuration(coursewareList.get(position).getCoursewareContent()));
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    private String extractTitle(String coursewareContent) {
        if (coursewareContent != null) {
            // Each helper parses the string again, so one bind parses it three times; malformed
            // JSON makes Gson throw JsonSyntaxException.
            videoContent = gson.fromJson(coursewareContent, VideoContentBeans.class);
            return videoContent.getTopic();
        }
        return null;
    }

    private String extractIconUrl(String coursewareContent) {
        if (coursewareContent != null) {
            videoContent = gson.fromJson(coursewareContent, VideoContentBeans.class);
            // Reads the first ask entry's pic path, so ask must be non-empty; the result is
            // resourceHost, then that path, then a fixed plat query parameter.
            return com.tv189.education.user.config.ApiUrls.resourceHost + videoContent.getAsk().get(0).getPic().getResourcePath() + "?plat=16";
        }
        return null;
    }

    private String extractDuration(String coursewareContent) {
        if (coursewareContent != null) {
            videoContent = gson.fromJson(coursewareContent, VideoContentBeans.class);
            return videoContent.getAsk().get(0).getVideo().getDuration();
        }
        return null;
    }

    /**
     * Reaches only holders created after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
