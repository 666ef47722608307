package com.tv189.pearson.views;

import android.app.Dialog;
import android.view.View;

/**
 * Default button listener of the dialogs here: it only closes the dialog.
 */
class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
