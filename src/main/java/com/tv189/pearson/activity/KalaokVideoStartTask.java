/*
 * Sends message 1 to the activity's controlHandler when run; in KalaokVideoHandler that code hides
 * the controls.
 */
package com.tv189.pearson.activity;

class KalaokVideoStartTask implements Runnable {
    final KalaokVideoActivity activity;

    KalaokVideoStartTask(KalaokVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.controlHandler.sendEmptyMessage(1);
    }
}
