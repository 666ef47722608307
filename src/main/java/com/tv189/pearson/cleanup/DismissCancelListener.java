/*
 * Cancels its FileCleanupTask, interrupting the background thread, when the dialog is dismissed
 * before the task has finished; a finished task is left alone.
 */
package com.tv189.pearson.cleanup;

import android.content.DialogInterface;
import android.os.AsyncTask;

class DismissCancelListener implements DialogInterface.OnDismissListener {
    final FileCleanupTask task;

    DismissCancelListener(FileCleanupTask fileCleanupTask) {
        this.task = fileCleanupTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.task.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
            this.task.cancel(true);
        }
    }
}
