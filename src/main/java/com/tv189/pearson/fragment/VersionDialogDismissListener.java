/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.tv189.pearson.fragment;

import android.view.View;

import com.tv189.education.user.views.UpDialog;

class VersionDialogDismissListener implements View.OnClickListener {
    final MyBookFragment owner;

    final UpDialog dialog;

    VersionDialogDismissListener(MyBookFragment owner, UpDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
