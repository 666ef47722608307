/*
 * Handles a check request from UpdateUserInfoActivity. Code "0" triggers checkLoginAndLoad, and
 * other codes toast a non-empty message. Network errors are logged and passed to
 * ApiClient.showError.
 */
package com.tv189.education.user.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class UpdateCheckCallback implements ApiClient.ResponseCallback<BaseBeans> {
    final UpdateUserInfoActivity activity;

    UpdateCheckCallback(UpdateUserInfoActivity activity) {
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
    public void onSuccess(BaseBeans t) {
        // A null reply is ignored with no reload and no toast.
        if (t != null) {
            if ("0".equals(t.getCode())) {
                activity.checkLoginAndLoad();
            } else if (!TextUtils.isEmpty(t.getMsg()))
                ToastUtils.showToast(activity, t.getMsg());
        }
    }
}
