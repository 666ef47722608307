package com.tv189.pearson.update.ilip.unit;

/**
 * Runnable that carries one progress reading, so it can be posted to a Handler and handed to
 * afterProgressUpdated on that handler's thread.
 */
class ProgressTask implements Runnable {
    final UpdateListener update;
    final double index;
    final double total;

    ProgressTask(UpdateListener update, double index, double total) {
        this.update = update;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        update.afterProgressUpdated(index, total);
    }
}
