/*
 * Handles the server's reply to an activation request made from ActivateActivity. A success code
 * "0" opens the add-book dialog, any other code shows the server's message as a toast, and a
 * network error shows either the Volley error or a generic card-error text.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;

/**
 * 激活网络响应处理回调
 */
class ActivateCallback implements ApiClient.ResponseCallback<BaseBeans> {

    final ActivateActivity activity;

    ActivateCallback(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError e) {
        // An error without a message falls back to the card_error string, so the user still sees a
        // toast.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ApiClient.showError(e);
        } else {
            ToastUtils.showToast(activity.context, activity.getString(R.string.card_error));
        }
    }

    @Override
    public void onSuccess(BaseBeans beans) {
        if (beans == null || beans.equals("")) return;
        // Only the string code "0" counts as success and moves the user on to adding the book; any
        // other code shows the server's msg unchanged.
        if (beans.getCode().equals("0")) {
            activity.showAddBookDialog();
        } else {
            ToastUtils.showToast(activity.context, beans.getMsg());
        }
    }

}
