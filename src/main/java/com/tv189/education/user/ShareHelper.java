/*
 * Shares a fixed invitation to QQ through the Tencent SDK: share() builds a Bundle of title, image
 * URL, target URL, summary and app name, then doShare hands it to shareToQQ with a new
 * ShareCallback. The SDK reports back through that callback. Its onComplete, inherited from
 * ShareUiListener, casts the result and forwards it to onShareResult. ShareCallback overrides
 * onShareResult, onCancel and onError with its own toasts.
 */
package com.tv189.education.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ShareHelper {
    private Tencent tencent;
    Context context;

    public ShareHelper(Context context) {
        this.context = context;
        // The SDK instance is created once per helper and bound to the application context, while
        // the context passed in is kept for toasts and resources.
        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }

    private void doShare(Bundle params) {
        // shareToQQ needs an Activity, so the context given to the constructor must be one or this
        // cast throws ClassCastException.
        tencent.shareToQQ((Activity) context, params, new ShareCallback(this));
    }

    private Bundle buildShareParams() {
        Bundle params = new Bundle();
        params.putString("title", "朗文英语世界");
        params.putString("imageUrl", "http://img3.cache.netease.com/photo/0005/2013-03-07/8PBKS8G400BV0005.jpg");
        params.putString("targetUrl", "http://www.yuantiku.com/h5/ape-web-join-group/?groupId=32434354");
        params.putString("summary", "【邀请】同学们快加入我们的LEW... \n【班级名】班级号：32434354，完成老师布置...");
        params.putString("appName", this.context.getString(R.string.app_name));
        return params;
    }

    public void share() {
        Bundle params = this.buildShareParams();
        this.doShare(params);
    }

    /**
     * Base listener whose onShareResult does nothing. onComplete casts the SDK result to JSONObject, so a
     * result of any other type throws ClassCastException.
     */
    class ShareUiListener implements IUiListener {
        protected void onShareResult(JSONObject res) {
        }

        @Override
        public void onCancel() {
            Toast.makeText(ShareHelper.this.context, "分享消息onCancel", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete(Object res) {
            onShareResult((JSONObject) res);
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(ShareHelper.this.context, "分享消息onError", Toast.LENGTH_LONG).show();
        }
    }
}
