/*
 * Starts the media player for a tapped courseware item. It sends the video URL parsed from the
 * item's content and uses the item's name as the title.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.view.View;

import com.tv189.pearson.adapter.VideoRecyclerAdapter;
import com.tv189.pearson.beans.VideoPlayerBeans;
import com.tv189.pearson.mediaplayer.MediaPlayerActivity;

class CoursewareItemClickListener implements VideoRecyclerAdapter.OnItemClickListener {
	
	final VideoPlayerActivity activity;

	CoursewareItemClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// With no list loaded the tap does nothing. position indexes coursewareList directly, so
		// the adapter's rows must keep that list's order.
		if (activity.coursewareList == null) {
			return;
		}

		Intent intent = new Intent(activity, MediaPlayerActivity.class);
		intent.putExtra(MediaPlayerActivity.VIDEO_URL_KEY, VideoPlayerActivity.parseVideoUrl(
				activity, ((VideoPlayerBeans.CoursewareListBean) activity.coursewareList.get(position))
						.getCoursewareContent()));
		intent.putExtra(MediaPlayerActivity.UNIT_TITLE_KEY, ((VideoPlayerBeans.CoursewareListBean) activity.coursewareList
				.get(position)).getCoursewareName());
		activity.startActivity(intent);
	}
}
