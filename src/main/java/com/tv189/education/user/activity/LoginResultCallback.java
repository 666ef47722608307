/*
 * Handles the server's reply to the third-party login that LoginActivity sends after the platform
 * SDK returns user info. On code "0" it stores any returned user, sets is_third_login to true and
 * sets the global user id. It then toasts success and closes the screen. Other codes toast the
 * server's message.
 */
package com.tv189.education.user.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;

/**
 * third step to get login result
 */
class LoginResultCallback implements ApiClient.ResponseCallback<UserInfoBeans> {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("LoginActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserInfoBeans t) {
        if ("0".equals(t.getCode())) {
            if (t.getInfo() != null) {
                UserPrefs.getInstance(activity).saveUser(t.getInfo());
                UserPrefs.getInstance(activity).saveBoolean("is_third_login", true);
                AppContext.setUserId(t.getInfo().getUserId());
            }
            // Unlike the password login callback, this runs for code "0" even when info is null,
            // so the screen closes without a stored user.
            ToastUtils.showToast(activity, activity.getString(R.string.login_success_toast));
            activity.finish();
        } else ToastUtils.showToast(activity, t.getMsg());
    }
}
