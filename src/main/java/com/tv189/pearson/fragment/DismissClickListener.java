/*
 * Button handler that closes its ConfirmDialog without touching the fragment or sending a request.
 */
package com.tv189.pearson.fragment;

import android.view.View;

import com.tv189.pearson.views.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {

    private final RenameListener host;
    private final ConfirmDialog dialog;

    DismissClickListener(RenameListener host, ConfirmDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
