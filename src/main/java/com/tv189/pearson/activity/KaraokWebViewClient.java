/*
 * WebViewClient for BookKaraokDetailActivity that loads every URL the page navigates to into the
 * same WebView.
 */
package com.tv189.pearson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class KaraokWebViewClient extends WebViewClient {
    final BookKaraokDetailActivity activity;

    KaraokWebViewClient(BookKaraokDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);// 使用当前WebView处理跳转
        return true;// true表示此事件在此处被处理，不需要再广播
    }
}
