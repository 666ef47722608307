/*
 * Keeps link navigation inside the detail page's WebView.
 */
package com.tv189.pearson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient2 extends WebViewClient {
    final BookFollowReadDetailActivity activity;

    DetailWebViewClient2(BookFollowReadDetailActivity bookFollowReadDetailActivity) {
        activity = bookFollowReadDetailActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true tells the WebView that the host handled the URL, and the explicit loadUrl
        // loads it in this same view.
        webView.loadUrl(url);
        return true;
    }
}
