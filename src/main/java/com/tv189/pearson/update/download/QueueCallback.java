/*
 * Follows one PackageTask's download on behalf of an UpdateQueue. Each progress report updates the
 * queue's size fields and progress pair. An error stops the queue and closes out its listener.
 * Success hands unpacking and the next step to the executor rather than running them on the
 * calling thread.
 */
package com.tv189.pearson.update.download;

import android.util.Log;

import com.tv189.pearson.update.DownloadListenerAdapter;

class QueueCallback extends DownloadListenerAdapter {

    final UpdateQueue queue;
    final PackageTask item;

    QueueCallback(UpdateQueue queue, PackageTask item) {
        this.queue = queue;
        this.item = item;
    }

    @Override
    public void onProgress(double currentSize, double totalSize) {
        queue.currentSize = currentSize;
        queue.totalSize = totalSize;
        Log.i(UpdateQueue.TAG,
                "mTotal:" + queue.total + "(mTotal - mList.size()):" + (queue.total - queue.items.size()) + "currentSize/totalSize/mTotal:" + (totalSize / currentSize) + "mTotal - mList.size() + currentSize/totalSize/mTotal:" + ((queue.total - queue.items.size()) + (totalSize / currentSize)));
        // The pair holds the item count first. Second is the number of whole items done plus the
        // size ratio from this report.
        queue.progress = new double[]{queue.total, (queue.total - queue.items.size()) + (totalSize / currentSize)};
        super.onProgress(currentSize, totalSize);
    }

    @Override
    public void onError(Throwable t) {
        // Clearing updating lets start be called again on this queue.
        queue.updating = false;
        if (queue.listener != null) {
            queue.listener.onError(t);
        }
        if (queue.listener != null) {
            queue.listener.onFinish();
        }
    }

    @Override
    public void onSuccess() {
        queue.executor.execute(new ProcessItemTask(this));
    }
}
