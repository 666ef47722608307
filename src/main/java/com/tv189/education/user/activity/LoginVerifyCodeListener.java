/*
 * Handles the reply to the login code request made by LoginAccountListener. Errors go to
 * ApiClient.showError without logging, and replies other than "0" are silent.
 */
package com.tv189.education.user.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;

/**
 * Reaches the activity through the parent listener. Only code "0" shows a toast.
 */
class LoginVerifyCodeListener implements ApiClient.ResponseCallback<BaseBeans> {
    final LoginAccountListener parent;

    LoginVerifyCodeListener(LoginAccountListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(BaseBeans response) {
        if (response != null && "0".equals(response.getCode())) {
            // The toast uses the parent's activity as its context.
            Toast.makeText(parent.activity, "验证码已发送至您的手机", Toast.LENGTH_SHORT).show();
        }
    }
}
