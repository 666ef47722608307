/*
 * When run, sends the stored message to the web view through callLoadingFinish. The callback name
 * and pass field are taken from the activity at that moment.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class WordCardMessageRunnable implements Runnable {

	final WordCardActivity activity;
	final String message;

	WordCardMessageRunnable(WordCardActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		JsInvoker.callLoadingFinish(activity.webView, activity.successCallback,
				this.message, activity.passField);
	}
}
