/*
 * Sends message 1 to activity.refreshHandler; posting this runnable lets that message go out at a
 * chosen later time.
 */
package com.tv189.pearson.activity;

class ShareSendRunnable implements Runnable {
    final BookKlaShareActivity activity;

    ShareSendRunnable(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.refreshHandler.sendEmptyMessage(1);
    }
}
