/*
 * Handles the reply to changing the class from GroupJoinActivity. On code "0" it toasts success
 * and opens ActivateActivity with the activity's goodsId, goodsName and resourceId. Any other code
 * toasts the server message and stays on this screen, and network errors go to
 * ApiClient.showError.
 */
package com.tv189.pearson.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupModifyClassCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupJoinActivity activity;

    GroupModifyClassCallback(GroupJoinActivity activity) {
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
            ToastUtils.showToast(activity, "修改班级成功");
            // The three extras are read from GroupJoinActivity's fields when the reply arrives,
            // not when the request was made.
            Intent intent = new Intent(activity, ActivateActivity.class);
            intent.putExtra("goodsId", activity.goodsId);
            intent.putExtra("goodsName", activity.goodsName);
            intent.putExtra("resourceId", activity.resourceId);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, response.getMsg());
        }
    }
}
