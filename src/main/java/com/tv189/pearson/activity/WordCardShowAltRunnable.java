/*
 * When run, calls callLoadingFinish with the stored message, using whatever successCallback and
 * passField the activity holds at run time.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class WordCardShowAltRunnable implements Runnable {
	
	final WordCardActivity activity;
	final String message;

	WordCardShowAltRunnable(WordCardActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		JsInvoker.callLoadingFinish(activity.webView, activity.successCallback,
				this.message, activity.passField);
	}
}
