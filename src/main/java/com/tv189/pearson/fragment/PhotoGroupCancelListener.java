/*
 * Cancel handler of the dialog that groups photos into an album: it drops the photo selection and
 * closes the dialog, so nothing is sent.
 */
package com.tv189.pearson.fragment;

import android.view.View;

import com.tv189.pearson.views.ConfirmDialog;

class PhotoGroupCancelListener implements View.OnClickListener {
    private final ToolbarClickListener parent;
    private final ConfirmDialog dialog;

    PhotoGroupCancelListener(ToolbarClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.photoAdapter.clearSelection();
        dialog.dismiss();
    }
}
