/*
 * Builds javascript: URLs and loads them into a WebView to call page functions. Page activation
 * and button clicks go through clientJs with an event name and an escaped argument. Load results
 * go to a caller-named function as Base64 text plus an escaped sequence.
 */
package com.tv189.pearson.views;

import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.tv189.pearson.utils.DateUtils;

public class JsInvoker {

    public static void callPageActive(WebView webView, String url) {
        String callJs = "javascript:clientJs('pageActive','" + escapeJsString(url) + "')";
        Log.i("JavaInvokeJsInterface", "===js===" + callJs);
        webView.loadUrl(callJs);
    }


    public static void callLoadingFinish(WebView webView, String api, String result, String sequence) {
        // NO_WRAP keeps the Base64 text on one line, so the quoted literal is not broken by
        // newlines.
        webView.loadUrl("javascript:" + api + "('" + new String(Base64.encode(result.getBytes(), Base64.NO_WRAP)) +
                "','" + escapeJsString(sequence) + "')");
        Log.i("JavaInvokeJsInterface", "===loadingfinish===" + DateUtils.getInstance().currentDateTime());
    }

    public static void callButtonClick(WebView webView, String action) {
        String callJs = "javascript:clientJs('buttonClick','" + escapeJsString(action) + "')";
        Log.i("JavaInvokeJsInterface", "===js===" + callJs);
        webView.loadUrl(callJs);
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '_' || c == '-' || c == '/' || c == ':') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
