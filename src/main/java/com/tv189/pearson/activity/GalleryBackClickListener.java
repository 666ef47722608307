/*
 * Closes the gallery on a back click; this listener sets no result, so no selection is returned
 * from here.
 */
package com.tv189.pearson.activity;

import android.view.View;

class GalleryBackClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryBackClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
