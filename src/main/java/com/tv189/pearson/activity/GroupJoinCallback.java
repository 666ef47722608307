/*
 * Handles the join-group reply. On code "0" it toasts the server message and opens MainActivity
 * with extras "addorexit" 1 and "index" 1; on any other code it only toasts the message. Network
 * errors go to ApiClient.showError.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupJoinCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupJoinActivity activity;

    GroupJoinCallback(GroupJoinActivity activity) {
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
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
            // This activity is not finished here.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("addorexit", 1);
            intent.putExtra("index", 1);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
