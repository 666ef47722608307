/*
 * Stores a title, message and url and, when run, hands them in that order to callLoadingFinish on
 * the word card's web view.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class WordCardShareRunnable implements Runnable {
	 
	final WordCardActivity activity;
	final String message;
	final String title;
	final String url;

	WordCardShareRunnable(WordCardActivity activity, String title,
			String message, String url) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.url = url;
	}

	@Override
	public void run() {
		JsInvoker.callLoadingFinish(activity.webView, title, message, url);
	}
}
