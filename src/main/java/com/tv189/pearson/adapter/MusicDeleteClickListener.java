/*
 * Handles a tap on a row's delete button by first closing the swipe menu, which requires the row's
 * item view to be a SwipeMenuLayout.
 */
package com.tv189.pearson.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tv189.pearson.request.entity.MusicEntity;
import com.tv189.pearson.views.SwipeMenuLayout;

class MusicDeleteClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    final MusicListAdapter.MusicViewHolder holder;
    final int position;

    MusicDeleteClickListener(MusicListAdapter adapter, MusicListAdapter.MusicViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((SwipeMenuLayout) holder.itemView).closeMenu();
        // No request is sent without a stored token; the song id is read at click time by the
        // position captured at bind.
        if (!TextUtils.isEmpty(this.adapter.token)) {
            this.adapter.musicRequest.deleteMyMusic(this.adapter.token, ((MusicEntity) this.adapter.musicList.get(this.position)).getSongId(), new MusicDeleteCallback(this));
        }
    }
}
