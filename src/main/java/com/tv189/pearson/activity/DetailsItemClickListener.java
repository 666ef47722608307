/*
 * Turns the tapped row of activity.songRankList into a path and passes it to playVideoUrl, then
 * shows the control bar with the stop icon. An absolute path starting with "http", which includes
 * "https", is used as is, and any other path is prefixed with ApiUrls.uploadHost. When the player
 * exists but is idle, stopPlay2 still runs first to clear the earlier playback.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tv189.education.user.config.ApiUrls;
import com.tv189.pearson.beans.GetSongRankBeans;
import com.tv189.pearson.lew.R;

/**
 * Plays the song picked from the rank list of BookKlaDetailsActivity;
 * a click while something is playing only stops it.
 */
class DetailsItemClickListener implements AdapterView.OnItemClickListener {
    final BookKlaDetailsActivity activity;

    DetailsItemClickListener(BookKlaDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
        long arg3) {

        String path = "";
        // Example: "/song/a.mp4" becomes uploadHost + "/song/a.mp4"; an empty or null path stays
        // "" and is still passed to playVideoUrl.
        if (!TextUtils.isEmpty(activity.songRankList.get(arg2).getPath())) {
            if (activity.songRankList.get(arg2).getPath().startsWith("http")) {
                path = activity.songRankList.get(arg2).getPath();
            } else {
                path = ApiUrls.uploadHost + activity.songRankList.get(arg2).getPath();
            }
        } else {
            path = "";
        }

        if (activity.videoPlayer != null) {
            if (activity.videoPlayer.isPlaying()) {
                activity.stopPlay2();
                return;
            } else {
                activity.stopPlay2();
            }
        }

        activity.playVideoUrl(path);
        activity.playPauseImage.setImageResource(R.drawable.video_stop);
        activity.controlBar.setVisibility(View.VISIBLE);
    }
}
