/*
 * Handles the reply to an activation request made by ActivateActivity. A success with code "0"
 * opens the add-book dialog, and any other code shows the server's message as a toast.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;

class ActivateResultCallback implements ApiClient.ResponseCallback<BaseBeans> {
    final ActivateActivity activity;

    ActivateResultCallback(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // A null error, or one with an empty message, falls back to the generic card_error string
        // instead of ApiClient.showError.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ApiClient.showError(error);
        } else {
            ToastUtils.showToast(activity.context, activity.getString(R.string.card_error));
        }
    }

    @Override
    public void onSuccess(BaseBeans info) {
        // A null response is dropped with no feedback to the user.
        if (info != null && !info.equals("")) {
            if (info.getCode().equals("0")) {
                activity.showAddBookDialog();
            } else {
                ToastUtils.showToast(activity.context, info.getMsg());
            }
        }
    }
}
