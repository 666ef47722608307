/*
 * Handles the reply to a member change on GroupMemberActivity. On code "0" it schedules a list
 * refresh after 2000 ms and shows the server message as a long toast; any other code gets a short
 * toast.
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupMemberDeleteCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupMemberActivity activity;

    GroupMemberDeleteCallback(GroupMemberActivity activity) {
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
            // refreshDelayed(2000) queues the reload about two seconds later, and the toast
            // appears without waiting for it.
            this.activity.refreshDelayed(2000);
            Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
