/*
 * Receives the profile reply for MyFragment. Errors are logged and shown through ApiClient. A code
 * of "0" binds the info to the fragment, and any other reply shows its message as a toast when it
 * has one.
 */
package com.tv189.pearson.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class MyFragmentUserInfoCallback implements ApiClient.ResponseCallback<UserInfoBeans> {
    final MyFragment fragment;

    MyFragmentUserInfoCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        // A null error is ignored: nothing is logged or shown.
        if (error != null) {
            Log.e("MyFragment", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserInfoBeans userInfoBeans) {
        // A reply that comes after the page was left has no page to fill.
        if (!fragment.isAdded()) {
            return;
        }
        // A null bean or a code other than "0" falls to the else branch. A toast appears there
        // only when a message exists, using the fragment's context from onAttach.
        if (userInfoBeans != null && "0".equals(userInfoBeans.getCode())) {
            Log.e("MyFragment", "onSuccess: " + userInfoBeans.toString());
            fragment.bindUserInfo(userInfoBeans.getInfo());
        } else {
            // 请求数据不成功的提示
            if (userInfoBeans != null && !TextUtils.isEmpty(userInfoBeans.getMsg())) {
                ToastUtils.showToast(fragment.context, userInfoBeans.getMsg());
            }
        }
    }
}
