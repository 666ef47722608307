/*
 * Receives the platform user info from the UMeng SDK and passes it to LoginActivity.sendLogin. The
 * openid, name and iconurl entries are sent, with a type code chosen by platform. Start, error and
 * cancel events do nothing.
 */
package com.tv189.education.user.activity;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * second step to fetch user info
 * then send info to server to login
 */
class ThirdLoginUserInfoListener implements UMAuthListener {
    final LoginActivity activity;

    ThirdLoginUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        String result = "";
        for (String key : data.keySet()) {
            result += key + "\n";
        }
        Log.e("LoginActivity", "userinfo-result:" + result);
        // The switch uses the enum constant's name. Any platform other than QQ or WEIXIN falls
        // through, and no login is sent.
        switch (platform.name()) {
            case "QQ":
                // The second argument is always empty. The type code is "02" for QQ and "03" for
                // WeChat, and both read the same map keys.
                activity.sendLogin(data.get("openid"), "", data.get("name"), "02", data.get("iconurl"));
                break;
            case "WEIXIN":
                activity.sendLogin(data.get("openid"), "", data.get("name"), "03", data.get("iconurl"));
                break;
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
