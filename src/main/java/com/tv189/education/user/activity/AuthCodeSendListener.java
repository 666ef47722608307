package com.tv189.education.user.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

/**
 * Handles the reply to sending an SMS code from AuthCodeActivity. Only code "0" shows a toast; any other code is silent.
 */
class AuthCodeSendListener implements ApiClient.ResponseCallback<BaseBeans> {
    final AuthCodeActivity activity;

    AuthCodeSendListener(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("AuthCodeActivity", String.valueOf(error.getMessage()));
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
