/*
 * Keeps link navigation inside the WebView of BookPracticeDetailActivity.
 */
package com.tv189.pearson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    final BookPracticeDetailActivity activity;

    DetailWebViewClient(BookPracticeDetailActivity activity) { this.activity = activity; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Loading the URL here and returning true stops the system from passing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }
}
