/*
 * Runnable that closes the dialog it was built with when it runs, so a dismissal can be scheduled
 * rather than done at once.
 */
package com.tv189.pearson.activity;

import android.app.AlertDialog;

/**
 * 隐藏对话框任务
 */
class DismissDialogTask implements Runnable {
    final BookFollowReadActivity activity;
    final AlertDialog dialog;

    DismissDialogTask(BookFollowReadActivity bookFollowReadActivity, AlertDialog alertDialog) {
        activity = bookFollowReadActivity;
        dialog = alertDialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
