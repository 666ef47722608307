/*
 * Starts the adapter's SaveImageTask on this image's URL, then resets the adapter state and closes
 * the save dialog.
 */
package com.tv189.pearson.activity;

import android.view.View;

class ImagePagerSaveClickListener implements View.OnClickListener {
    final ImagePagerActivity.ImagePagerAdapter adapter;
    final String imageUrl;

    ImagePagerSaveClickListener(ImagePagerActivity.ImagePagerAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // SaveImageTask is an inner class of the adapter, hence adapter.new.
        adapter.new SaveImageTask().execute(imageUrl);
        adapter.resetState();
        adapter.dialog.dismiss();
    }
}
