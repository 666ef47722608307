/*
 * Loads every link the share page opens into the same web view; returning true stops the system
 * from handing the link to another app.
 */
package com.tv189.pearson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareWebViewClient extends WebViewClient {
	final ShareMusicActivity activity;

	ShareWebViewClient(ShareMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
