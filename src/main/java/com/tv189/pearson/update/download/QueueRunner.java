/*
 * Runs the queue's processNext again on the executor. Used when the head item is still busy.
 */
package com.tv189.pearson.update.download;

class QueueRunner implements Runnable {

    final UpdateQueue queue;

    QueueRunner(UpdateQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        this.queue.processNext();
    }
}
