/*
 * When run, delivers the stored message through callLoadingFinish. successCallback and passField
 * are read from the activity when it runs.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class WordCardShowRunnable implements Runnable {
	 
	final WordCardActivity activity;
	final String message;

	WordCardShowRunnable(WordCardActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		JsInvoker.callLoadingFinish(activity.webView, activity.successCallback,
				this.message, activity.passField);
	}
}
