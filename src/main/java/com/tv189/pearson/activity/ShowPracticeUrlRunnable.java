/*
 * Captures three strings when it is built and, when run, passes them with the activity's WebView
 * to the four-argument callLoadingFinish. Unlike ShowPracticeRunnable, it uses neither
 * successCallback nor passField, and it should run on the WebView's thread.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class ShowPracticeUrlRunnable implements Runnable { 
    final BookPracticeDetailActivity activity;
    final String firstText;
    final String secondText;
    final String thirdText;

    ShowPracticeUrlRunnable(BookPracticeDetailActivity activity, String firstText, String secondText,
        String thirdText) { 
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, firstText, secondText, thirdText);
    }
}
