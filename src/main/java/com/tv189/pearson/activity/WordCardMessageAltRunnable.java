/*
 * When run, passes the stored message to callLoadingFinish with the activity's successCallback and
 * passField, read at run time rather than at creation.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class WordCardMessageAltRunnable implements Runnable {

	final WordCardActivity activity;
	final String message;

	WordCardMessageAltRunnable(WordCardActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		JsInvoker.callLoadingFinish(activity.webView, activity.successCallback,
				this.message, activity.passField);
	}
}
