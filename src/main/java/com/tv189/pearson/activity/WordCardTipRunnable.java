/*
 * When run, passes the stored message to callLoadingFinish. It uses the activity's successCallback
 * and passField as they are at run time.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class WordCardTipRunnable implements Runnable {

	final WordCardActivity activity;
	final String message;

	WordCardTipRunnable(WordCardActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		JsInvoker.callLoadingFinish(activity.webView, activity.successCallback,
				this.message, activity.passField);
	}
}
