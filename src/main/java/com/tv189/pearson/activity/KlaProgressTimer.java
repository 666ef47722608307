/*
 * Counts recording time for BookKlaDetailsActivity. It zeroes videoAspect and adds 0.2 after each
 * 200 ms sleep while the state stays RECORD_STATE_RECORDING. At a nonzero videoTime it sends
 * message 2 to mainHandler, and KlaMessageHandler stops recording. With videoTime 0 it counts
 * until the state changes.
 */
package com.tv189.pearson.activity;

class KlaProgressTimer implements Runnable {
	final BookKlaDetailsActivity activity;

	KlaProgressTimer(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BookKlaDetailsActivity.videoAspect = 0;
		while (BookKlaDetailsActivity.recordState == BookKlaDetailsActivity.RECORD_STATE_RECORDING) {
			if ((BookKlaDetailsActivity.videoAspect >= BookKlaDetailsActivity.videoTime)
					&& (BookKlaDetailsActivity.videoTime != 0)) {
				activity.mainHandler.sendEmptyMessage(2);
			} else {
				try {
					Thread.sleep(200);
					BookKlaDetailsActivity.videoAspect += 0.2;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
