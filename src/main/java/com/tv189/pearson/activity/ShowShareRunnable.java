/*
 * Holds three strings and, when run, passes them in title, message, url order to callLoadingFinish
 * on the share screen's web view.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class ShowShareRunnable implements Runnable {
	
	final ShareMusicActivity activity;
	final String title, message, url;

	ShowShareRunnable(ShareMusicActivity activity, String title, String message, String url) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.url = url;
	}

	@Override
	public void run() {
		JsInvoker.callLoadingFinish(activity.webView,
				this.title, this.message, this.url);
	}
}
