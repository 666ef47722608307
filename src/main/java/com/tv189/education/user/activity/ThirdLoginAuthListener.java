/*
 * Drives the first step of third-party login for LoginActivity through the UMeng SDK. The progress
 * dialog is shown when authorization starts and closed when it ends. On success it asks the SDK
 * for the platform's user info, with the activity's authCallback as the listener. On failure or
 * cancel it closes the dialog and shows a toast.
 */
package com.tv189.education.user.activity;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.tv189.education.user.util.ToastUtils;

import java.util.Map;

/**
 * first step: authorize with the platform
 * then request the user info from the platform sdk
 */
class ThirdLoginAuthListener implements UMAuthListener {
    final LoginActivity activity;

    ThirdLoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        SocializeUtils.safeShowDialog(activity.progressDialog);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Only the key names are collected, one per line, so the values returned by the platform
        // are kept out of the log.
        String result = "";
        for (String key : data.keySet()) {
            result += key + "\n";
        }
        Log.e("LoginActivity", "auth-result:" + result);
        /**
         * authorization success get user info next
         */
        SocializeUtils.safeCloseDialog(activity.progressDialog);
        // The dialog is closed before the user-info request, and nothing reopens it for that
        // second call.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, activity.authCallback);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        SocializeUtils.safeCloseDialog(activity.progressDialog);
        // Prefixing with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastUtils.showToast(activity, "" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        SocializeUtils.safeCloseDialog(activity.progressDialog);
        // Cancelling shows an empty toast.
        ToastUtils.showToast(activity, "");
    }
}
