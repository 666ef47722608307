/*
 * Keeps every link inside the word card web view: each URL is loaded in the same view, and
 * returning true marks it as handled here.
 */
package com.tv189.pearson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WordCardWebViewClient extends WebViewClient {

	final WordCardActivity activity;

	WordCardWebViewClient(WordCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
