/*
 * Runs the first processNext for the queue on the executor, so start returns without waiting.
 */
package com.tv189.pearson.update.download;

class QueueStarter implements Runnable {

    final UpdateQueue manager;

    QueueStarter(UpdateQueue manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.processNext();
    }
}
