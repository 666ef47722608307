/*
 * Opens the save dialog for the pressed image's URL on a long press.
 */
package com.tv189.pearson.activity;

import android.view.View;

class ImagePagerLongClickListener implements View.OnLongClickListener {
    final ImagePagerActivity.ImagePagerAdapter adapter;
    final String imageUrl;

    ImagePagerLongClickListener(ImagePagerActivity.ImagePagerAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showSaveDialog(adapter.context, imageUrl);
        // Returning false marks the long press as not consumed.
        return false;
    }
}
