/*
 * Returns the chosen photo paths to the caller under the PHOTO_PATHS extra, sets RESULT_OK and
 * closes the gallery.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class GalleryConfirmClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryConfirmClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hiding the confirm button first keeps it from being pressed again before the activity is
        // gone.
        activity.okButton.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("com.tv189.pearson.lew.extra.PHOTO_PATHS", activity.getSelectedPaths());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
