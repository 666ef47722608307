/*
 * Runs on the executor that DownloadTask2.cleanup uses to delete the task's files, reporting
 * onExecute, then onSuccess or onError, then onFinish to an optional listener.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.ServerCopy;

class CleanupTask implements Runnable {

    final DownloadTask2 task;

    final DownloadListener listener;

    CleanupTask(DownloadTask2 task, DownloadListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onExecute();
        }
        try {
            task.cleanFiles();
            task.state = ServerCopy.ServerState.IDLE;
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            // State is reset on failure too, so the task is not left in DELETING, which download
            // and cleanup both reject.
            task.state = ServerCopy.ServerState.IDLE;
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
