/*
 * Finishes the reset-password flow after the automatic login that ResetPwdCallback starts. A good
 * reply stores the user, marks the session as not a third-party login and sets the global user id.
 * Any other reply shows its message if it has one.
 */
package com.tv189.education.user.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;

class ResetPwdCompleteCallback implements ApiClient.ResponseCallback<UserInfoBeans> {
    final ResetPwdCallback parent;

    ResetPwdCompleteCallback(ResetPwdCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("ResetPwdActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserInfoBeans t) {
        // The reply is not null-checked here, so a null reply throws instead of being ignored.
        if ("0".equals(t.getCode()) && t.getInfo() != null) {
            UserPrefs.getInstance(parent.activity).saveUser(t.getInfo());
            UserPrefs.getInstance(parent.activity).saveBoolean("is_third_login", false);
            AppContext.setUserId(t.getInfo().getUserId());
        } else if (!TextUtils.isEmpty(t.getMsg())) {
            ToastUtils.showToast(parent.activity, t.getMsg());
        }
        // Reached on success and on failure alike, so the caller always gets RESULT_OK once the
        // password was reset. A network error goes to onError instead and leaves the screen open.
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }
}
