/*
 * Confirms the image pager by returning the adapter's current URL list, after any deletions, under
 * "image_data" with RESULT_OK, then closes the activity.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ImagePagerConfirmListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    ImagePagerConfirmListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_data", activity.adapter.imageUrls));
        activity.finish();
    }
}
