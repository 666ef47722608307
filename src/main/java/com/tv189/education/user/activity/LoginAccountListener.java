/*
 * Checks an account from LoginActivity. Only reply code "20010" goes on: it starts the login
 * countdown and calls requestTripleInfo with "login" for this account, and LoginVerifyCodeListener
 * takes that reply. Any other code toasts that the account does not exist.
 */
package com.tv189.education.user.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.RegisterInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class LoginAccountListener implements ApiClient.ResponseCallback<RegisterInfoBeans> {
    final LoginActivity activity;
    final String account;

    LoginAccountListener(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
            Log.e("LoginActivity", String.valueOf(error.getMessage()));
        }
    }

    @Override
    public void onSuccess(RegisterInfoBeans response) {
        if ("20010".equals(response.getCode())) {
            // The countdown starts before the code request is sent, so the button is locked even
            // if that request fails.
            activity.startCountdown();
            activity.accountApi.requestTripleInfo("", "login", account,
                    new LoginVerifyCodeListener(this));
        } else {
            ToastUtils.showToast(activity, "账号不存在");
        }
    }
}
