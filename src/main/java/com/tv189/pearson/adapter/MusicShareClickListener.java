/*
 * Opens ShareMusicActivity for the tapped song.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;
import android.view.View;

import com.tv189.education.user.config.ApiUrls;
import com.tv189.pearson.activity.ShareMusicActivity;
import com.tv189.pearson.request.entity.MusicEntity;

class MusicShareClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    final int position;

    MusicShareClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Jump music share page
        Intent intent = new Intent(this.adapter.context, ShareMusicActivity.class);
        // Passes the song's path, id, title as songName and uploader nickname as userName,
        // together with the fixed share target from ApiUrls.
        intent.putExtra("path",((MusicEntity) this.adapter.musicList.get(this.position)).getPath())
                .putExtra("songId", ((MusicEntity) this.adapter.musicList.get(this.position)).getSongId())
                .putExtra("songName", ((MusicEntity) this.adapter.musicList.get(this.position)).getTitle())
                .putExtra("userName", ((MusicEntity) this.adapter.musicList.get(this.position)).getNickName())
                .putExtra("shareTargetUrl", ApiUrls.lewShare);
        this.adapter.context.startActivity(intent);
    }
}
