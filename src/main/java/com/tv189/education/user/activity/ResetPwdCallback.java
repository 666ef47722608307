/*
 * Reacts to the reset-password request sent from ResetPwdActivity. On code "0" it toasts success
 * and at once logs in through the activity's accountApi, chaining ResetPwdCompleteCallback to end
 * the flow. Otherwise it shows the server's message when there is one. Errors are logged and
 * passed to ApiClient.showError.
 */
package com.tv189.education.user.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class ResetPwdCallback implements ApiClient.ResponseCallback<BaseBeans> {
    final ResetPwdActivity activity;
    final String phone;

    ResetPwdCallback(ResetPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("ResetPwdActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(BaseBeans t) {
        if (t != null && "0".equals(t.getCode())) {
            Log.e("ResetPwdActivity", "onSuccess: " + t.toString());
            ToastUtils.showToast(activity, "密码设置成功");
            // The second argument is this callback's own phone field, not the activity's. Passing
            // this instance lets the next callback reach the activity through parent.activity.
            activity.accountApi.login(
                    activity.phone,
                    phone,
                    "01",
                    "01",
                    "",
                    "01",
                    new ResetPwdCompleteCallback(this));
        } else if (t != null && !TextUtils.isEmpty(t.getMsg())) {
            // A null reply or an empty message is ignored silently, and the screen stays open.
            ToastUtils.showToast(activity, t.getMsg());
        }
    }
}
