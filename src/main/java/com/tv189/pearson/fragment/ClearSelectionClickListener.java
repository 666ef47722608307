/*
 * Dialog button handler that clears the adapter's photo selection and closes the given dialog,
 * without sending any request.
 */
package com.tv189.pearson.fragment;

import android.view.View;

import com.tv189.pearson.views.ConfirmDialog;

class ClearSelectionClickListener implements View.OnClickListener {

    private final ClassPhotoFragment fragment;
    private final ConfirmDialog dialog;

    ClearSelectionClickListener(ClassPhotoFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.photoAdapter.clearSelection();
        dialog.dismiss();
    }
}
