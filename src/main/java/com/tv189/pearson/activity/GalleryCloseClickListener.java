/*
 * Closes the image preview when clicked, by calling showImageFragment(false, 0).
 */
package com.tv189.pearson.activity;

import android.view.View;

class GalleryCloseClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryCloseClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no images are selected, the click does nothing.
        if (activity.selectedCount <= 0) {
            return;
        }
        activity.showImageFragment(false, 0);
    }
}
