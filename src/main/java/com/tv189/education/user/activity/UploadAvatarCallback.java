/*
 * Handles the reply to an avatar upload from UpdateUserInfoActivity. On code "0" the string in
 * info is passed to fetchUserInfo as the new picture path. Otherwise a non-empty message is
 * toasted, and errors are logged and shown.
 */
package com.tv189.education.user.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class UploadAvatarCallback implements ApiClient.ResponseCallback<UploadPicBeans> {
    final UpdateUserInfoActivity activity;

    UploadAvatarCallback(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("UpdateUserInfoActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UploadPicBeans t) {
        if (t != null && "0".equals(t.getCode())) {
            // The path is passed on unchecked, so an empty or null info reaches fetchUserInfo as
            // it is.
            String path = t.getInfo();
            activity.fetchUserInfo(path);
        } else if (t != null && !TextUtils.isEmpty(t.getMsg()))
            ToastUtils.showToast(activity, t.getMsg());
    }
}
