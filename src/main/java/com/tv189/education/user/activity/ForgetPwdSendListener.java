/*
 * Handles the reply to sending a code from ForgetPwdActivity. On code "0" it opens
 * AuthCodeActivity with request code 1000, the phone given at construction and the type from
 * ForgetPwdActivity's own launch intent. Other codes toast the server message only when it is not
 * empty.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class ForgetPwdSendListener implements ApiClient.ResponseCallback<BaseBeans> {
    final ForgetPwdActivity activity;
    final String phone;

    ForgetPwdSendListener(ForgetPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("ForgetPwdActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(BaseBeans response) {
        if ("0".equals(response.getCode())) {
            Intent intent = new Intent(activity, AuthCodeActivity.class);
            // If ForgetPwdActivity was started without a type extra, 2 is forwarded.
            intent.putExtra("type", activity.getIntent().getIntExtra("type", 2))
                    .putExtra("phone", phone);
            activity.startActivityForResult(intent, 1000);
        } else {
            if (!TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showToast(activity, response.getMsg());
            }
        }
    }
}
