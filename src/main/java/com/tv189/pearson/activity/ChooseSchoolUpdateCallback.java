/*
 * Handles the reply to a school change. Code "0" confirms with a toast and reloads the school
 * info; any other reply shows the server's message if it has one.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class ChooseSchoolUpdateCallback implements ApiClient.ResponseCallback<BaseBeans> {
    final ChooseSchoolActivity activity;

    ChooseSchoolUpdateCallback(ChooseSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(BaseBeans bean) {
        // A null reply, or a failing one with an empty message, is dropped without any notice to
        // the user.
        if (bean != null && "0".equals(bean.getCode())) {
            ToastUtils.showToast(activity, "更改成功");
            activity.loadSchoolInfo();
        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
            ToastUtils.showToast(activity, bean.getMsg());
        }
    }
}
