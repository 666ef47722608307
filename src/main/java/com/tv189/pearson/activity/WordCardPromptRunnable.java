/*
 * When run, calls callLoadingFinish on the word card web view with the stored title, message and
 * url. The constructor takes title before message.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class WordCardPromptRunnable implements Runnable {

	final WordCardActivity activity;
	final String message, title, url;

	WordCardPromptRunnable(WordCardActivity activity, String title,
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
