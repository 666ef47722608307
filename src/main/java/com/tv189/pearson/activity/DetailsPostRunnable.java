package com.tv189.pearson.activity;

/**
 * Asks the BookKlaDetailsActivity handler to hide the control bar.
 */
class DetailsPostRunnable implements Runnable {
    final BookKlaDetailsActivity activity;

    DetailsPostRunnable(BookKlaDetailsActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        // Sends message 1, which DetailsMessageHandler turns into hiding the control bar.
        activity.playHandler.sendEmptyMessage(1);
    }
}
