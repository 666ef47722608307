/*
 * Handles the server's reply to registration from SettingPwdActivity. Code "0" toasts success,
 * sets the is_first flag and logs in through accountApi with SettingPwdCompleteCallback chained.
 * Other replies show the server's message when it is non-empty.
 */
package com.tv189.education.user.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.RegisterInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;

class SettingPwdCallback implements ApiClient.ResponseCallback<RegisterInfoBeans> {
    final SettingPwdActivity activity;
    final String phone;

    SettingPwdCallback(SettingPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }


    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("SettingPwdActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(RegisterInfoBeans t) {
        if (t != null && "0".equals(t.getCode())) {
            ToastUtils.showToast(activity, activity.getString(R.string.register_success_toast));
            // Set before the login request is sent, so the flag stays true even if that login
            // later fails.
            UserPrefs.getInstance(activity).saveBoolean("is_first", true);
            // The second argument is this callback's phone field. SettingPwdCompleteCallback gets
            // this instance so it can reach the activity.
            activity.accountApi.login(
                    activity.phone,
                    phone,
                    "01",
                    "01",
                    "",
                    "01",
                    new SettingPwdCompleteCallback(this));
        } else if (t != null && !TextUtils.isEmpty(t.getMsg())) {
            // A null reply or an empty message leaves the screen open with no feedback.
            ToastUtils.showToast(activity, t.getMsg());
        }
    }
}
