/*
 * Handles the negative button of the delete-picture dialog by closing the dialog, leaving the
 * image list unchanged.
 */
package com.tv189.pearson.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ImagePagerDeleteClickListener owner;

    DeleteCancelListener(ImagePagerDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
