/*
 * Completes the registration flow after the automatic login. A good reply saves the token and
 * phone as separate preferences, stores the whole user and sets the global user id.
 */
package com.tv189.education.user.activity;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.UserPrefs;

class SettingPwdCompleteCallback implements ApiClient.ResponseCallback<UserInfoBeans> {
    final SettingPwdCallback parent;

    SettingPwdCompleteCallback(SettingPwdCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("SettingPwdActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserInfoBeans t) {
        if ("0".equals(t.getCode()) && t.getInfo() != null) {
            // The token and phone are written under their own keys as well as through saveUser.
            // The phone comes from getChargePhone.
            UserPrefs.getInstance(parent.activity).saveString("token", t.getInfo().getToken());
            UserPrefs.getInstance(parent.activity).saveString("phone", t.getInfo().getChargePhone());
            UserPrefs.getInstance(parent.activity).saveUser(t.getInfo());
            AppContext.setUserId(t.getInfo().getUserId());
        }
        // The screen closes with RESULT_OK whether or not the login returned a user, and a failing
        // code shows no message.
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }
}
