/*
 * Carries out a confirmed picture deletion in ImagePagerActivity: with several images it drops the
 * current indicator and URL, and with only one it ends the activity.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ImagePagerDeleteClickListener owner;

    DeleteConfirmListener(ImagePagerDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(owner.activity.adapter.getCount() > 1) {
            owner.activity.indicatorLayout.removeView(owner.activity.indicators.get(owner.activity.currentPosition));
            owner.activity.indicators.remove(owner.activity.currentPosition);
            // After removal, currentPosition may equal the new size; e.g. deleting index 2 of 3
            // leaves 2 indicators, so child 0 is selected instead.
            owner.activity.indicatorLayout.getChildAt(owner.activity.currentPosition < owner.activity.indicators.size() ? owner.activity.currentPosition : 0).setSelected(true);
            owner.activity.adapter.imageUrls.remove(owner.activity.currentPosition);
            owner.activity.adapter.notifyDataSetChanged();
        }else {
            // Deleting the last remaining image returns RESULT_OK without any result data.
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        }

    }
}
