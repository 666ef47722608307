/*
 * Bridges a web page's sendRequest call to the server. The JSON message is parsed into a
 * JsRequestBean, and its params are sent with the stored login token through
 * AppRequest.loadJsRequest. The answer goes back as a JavaScript callback: on success the result
 * is re-serialized as JSON and sent to successCb, and on failure the error message goes to
 * errorCb. Both replies carry passField so the page can match the answer to its call. Replies run
 * on the UI thread, where the WebView must be used.
 */
package com.tv189.pearson.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.JsRequestBean;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.views.JsInvoker;
import com.tv189.pearson.views.JsInvokeJavaInterface;

/**
 * Carries out a page's "sendRequest": posts the group score in the request to the page's urlPath
 * and hands the server's answer to the page's successCb (or errorCb), with passField as sequence.
 */
public class JsCallbackSender implements JsInvokeJavaInterface.JsInvokeListener {
    private static final String TAG = "JsCallbackSender";

    private final WebView webView;
    private final Activity activity;
    private final Gson gson = new Gson();

    public JsCallbackSender(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public void sendRequest(String message) {
        Log.i(TAG, "sendRequest: " + message);
        final JsRequestBean request = gson.fromJson(message, JsRequestBean.class);
        // An empty message parses to null, and a request without params cannot be sent, so both
        // end here and the page gets no callback.
        if (request == null || request.getParams() == null) {
            return;
        }
        JsRequestBean.Params p = request.getParams();
        // An empty token is sent when none has been stored.
        String token = UserPrefs.getInstance(activity.getApplicationContext()).getString("token", "");
        new AppRequest().loadJsRequest(request.getUrlPath(), token, p.getBookId(), p.getBookName(),
                p.getUnitId(), p.getUnitName(), p.getGroupId(), p.getGroupName(), p.getGroupType(),
                p.getGroupTypeName(), p.getLewGroupId(), p.getLewGroupName(), p.getPracticeType(),
                p.getGroupScore(), null, p.getMessage(), p.getGtopic(),
                new ApiClient.ResponseCallback<JsRequestBean>() {
                    @Override
                    public void onSuccess(JsRequestBean result) {
                        reply(request.getSuccessCb(), gson.toJson(result), request.getPassField());
                    }

                    @Override
                    public void onError(VolleyError e) {
                        // String.valueOf turns a null error message into the text "null" instead
                        // of failing.
                        reply(request.getErrorCb(), String.valueOf(e.getMessage()), request.getPassField());
                    }
                });
    }

    private void reply(final String api, final String result, final String sequence) {
        // A missing callback name means no answer is delivered, and a finishing activity's WebView
        // is not called back.
        if (api == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsInvoker.callLoadingFinish(webView, api, result, sequence);
            }
        });
    }
}
