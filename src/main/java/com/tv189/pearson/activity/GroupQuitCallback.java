/*
 * Handles the leave-group reply for GroupDetailActivity. On code "0" it calls navigateToMain(0)
 * and toasts the server message prefixed with a fixed "exit" word; otherwise it toasts the message
 * alone. Errors go to ApiClient.showError.
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupQuitCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupDetailActivity activity;

    GroupQuitCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GroupInfo response) {
        if ("0".equals(response.getCode())) {
            // Navigation starts before the toast is shown, and the toast uses the activity as its
            // context.
            this.activity.navigateToMain(0);
            Toast.makeText(this.activity, "退出" + response.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
