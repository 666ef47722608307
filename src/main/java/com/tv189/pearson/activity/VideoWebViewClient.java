/*
 * Keeps link navigation inside the video web view by loading each requested URL into the same
 * view.
 */
package com.tv189.pearson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideoWebViewClient extends WebViewClient {
    final BookVideoDetailActivity activity;

    VideoWebViewClient(BookVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the URL as handled here, so the system does not open it elsewhere.
        return true;
    }
}
