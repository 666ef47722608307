/*
 * Loads the current profile into UpdateUserInfoActivity. On code "0" it keeps the returned user on
 * the activity, saves it to preferences and shows it. Other replies toast their message, and
 * errors are logged and passed to ApiClient.showError.
 */
package com.tv189.education.user.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;

class UpdateUserInfoCallback implements ApiClient.ResponseCallback<UserInfoBeans> {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoCallback(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.i("UpdateUserInfoActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserInfoBeans t) {
        if (t != null && "0".equals(t.getCode())) {
            Log.e("UpdateUserInfoActivity", "onSuccess: " + t.toString());
            // The user is stored on the activity first so that later edits on that screen start
            // from the fresh values.
            activity.userBean = t.getInfo();
            UserPrefs.getInstance(activity).saveUser(activity.userBean);
            activity.showUserInfo(t.getInfo());
        } else if (t != null) ToastUtils.showToast(activity, t.getMsg());
    }
}
