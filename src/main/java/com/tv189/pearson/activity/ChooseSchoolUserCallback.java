/*
 * Handles the user-info reply after a school is chosen. On code "0" the returned user is stored on
 * the activity and in the saved preferences, and then the screen closes; otherwise the server
 * message is toasted.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;

class ChooseSchoolUserCallback implements ApiClient.ResponseCallback<UserInfoBeans> {
    final ChooseSchoolActivity activity;

    ChooseSchoolUserCallback(ChooseSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserInfoBeans bean) {
        if (bean != null && "0".equals(bean.getCode())) {
            Log.e(ChooseSchoolActivity.logTag, "onSuccess: " + bean.toString());
            // The activity field and the stored user both come from the same getInfo() result, and
            // finish() runs last, so the screen closes only after the user is saved.
            activity.userBean = bean.getInfo();
            UserPrefs.getInstance(activity).saveUser(bean.getInfo());
            activity.finish();
        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
            ToastUtils.showToast(activity, bean.getMsg());
        }
    }
}
