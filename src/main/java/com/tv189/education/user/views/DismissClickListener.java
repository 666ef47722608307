/*
 * Dismisses the given UpDialog on any click of a view it is attached to.
 */
package com.tv189.education.user.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpDialog dialog;

    DismissClickListener(UpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
