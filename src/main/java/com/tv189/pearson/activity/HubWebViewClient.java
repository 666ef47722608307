/*
 * Keeps every link followed in the hub page inside the same WebView by loading the URL there and
 * returning true.
 */
package com.tv189.pearson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HubWebViewClient extends WebViewClient {

    final BookHubActivity activity;

    HubWebViewClient(BookHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
