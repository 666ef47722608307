/*
 * Handles a tap on a rank row's like area by forwarding the song, holder and position to the
 * adapter's likeSong.
 */
package com.tv189.pearson.adapter;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final int position;
    final RankAdapter.ViewHolder holder;

    LikeClickListener(RankAdapter adapter, int i, RankAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        position = i;
        holder = viewHolder;

    }

    @Override
    public void onClick(View view) {
        // Only entries with isLaud 0 send a request; liked entries ignore taps.
        if (adapter.rankList.get(position).getIsLaud() == 0) {
            adapter.likeSong(adapter.rankList.get(position).getSongId(), holder, position);

        }
    }
}
