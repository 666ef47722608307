package com.tv189.education.user.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

/**
 * Handles the reply to sending an SMS code from AuthCodeActivity. Errors without a message are
 * ignored. Only code "0" shows a toast; any other code is silent.
 */
class AuthCodeSendListener implements ApiClient.ResponseCallback<BaseBeans> {
    final AuthCodeActivity activity;

    AuthCodeSendListener(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Log.e("AuthCodeActivity", error.getMessage());
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(BaseBeans response) {
        if (response != null && "0".equals(response.getCode())) {
            ToastUtils.showToast(activity, "验证码已发送至您的手机");
        }
    }
}
