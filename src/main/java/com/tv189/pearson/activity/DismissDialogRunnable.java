/*
 * Wraps the dismissal of one AlertDialog in a Runnable so it can be scheduled to run later; it
 * closes only the dialog it was given.
 */
package com.tv189.pearson.activity;

import android.app.AlertDialog;

class DismissDialogRunnable implements Runnable { 
    final BookPracticeActivity activity;
    final AlertDialog dialog;

    DismissDialogRunnable(BookPracticeActivity activity, AlertDialog dialog) { 
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
