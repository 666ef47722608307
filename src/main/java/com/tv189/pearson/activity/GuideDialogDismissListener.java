/*
 * Click listener that dismisses the GuideDialog passed to its constructor whenever the view it is
 * attached to is clicked, and does nothing else.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.dialog.GuideDialog;

class GuideDialogDismissListener implements View.OnClickListener {
    final BookHubActivity activity;
    final GuideDialog guideDialog;

    GuideDialogDismissListener(BookHubActivity activity, GuideDialog guideDialog) {
        this.activity = activity;
        this.guideDialog = guideDialog;
    }

    @Override
    public void onClick(View v) {
        guideDialog.dismiss();
    }
}
