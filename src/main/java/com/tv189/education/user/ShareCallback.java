/*
 * Toast feedback for a QQ share started by ShareHelper: each of the three outcomes (result,
 * cancel, error) shows its own long toast using the host helper's context.
 */
package com.tv189.education.user;

import android.widget.Toast;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ShareCallback extends ShareHelper.ShareUiListener {
    final ShareHelper host;

    ShareCallback(ShareHelper host) {
        // ShareUiListener is an inner class, so its super constructor needs the enclosing
        // ShareHelper passed as the qualifying instance.
        host.super();
        this.host = host;
    }

    @Override
    protected void onShareResult(JSONObject res) {
        Toast.makeText(ShareCallback.this.host.context, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(ShareCallback.this.host.context, "分享取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(ShareCallback.this.host.context, "分享失败", Toast.LENGTH_LONG).show();
    }
}
