/*
 * Closes the given CustomDialog when its view is clicked, and does nothing else.
 */
package com.tv189.pearson.adapter;

import android.view.View;

import com.tv189.pearson.views.CustomDialog;

class DismissClickListener implements View.OnClickListener {

    final BookrackAdapter host;

    final CustomDialog dialog;

    DismissClickListener(BookrackAdapter host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
