/*
 * Unpacks the item that a QueueCallback reports as downloaded, then lets the queue move on to its
 * next item.
 */
package com.tv189.pearson.update.download;

class ProcessItemTask implements Runnable {

    final QueueCallback callback;

    ProcessItemTask(QueueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.item.unpack();
        this.callback.queue.processNext();
    }
}
