/*
 * Asks for confirmation before deleting the current picture: the positive button runs
 * DeleteConfirmListener and the negative one runs DeleteCancelListener.
 */
package com.tv189.pearson.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tv189.pearson.lew.R;

class ImagePagerDeleteClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    ImagePagerDeleteClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelable, so back dismisses it without deleting anything.
        new AlertDialog.Builder(activity).setPositiveButton(R.string.pass, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.cancel, new DeleteCancelListener(this))
                .setTitle(R.string.alert).setCancelable(true)
                .setMessage(R.string.delete_picture_confirm).show();
    }
}
