/*
 * Closes the image pager adapter's dialog when the bound view is clicked, with no other effect.
 */
package com.tv189.pearson.activity;

import android.view.View;

class ImagePagerDialogDismissListener implements View.OnClickListener {
    final ImagePagerActivity.ImagePagerAdapter adapter;

    ImagePagerDialogDismissListener(ImagePagerActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
