/*
 * Handles the server reply to saving a group. When the code is "0" and group data is present,
 * create mode opens the main screen at index 1 and closes this one. Modify mode instead hands the
 * activity's group back to the caller as result code 1 and toasts a success message. A non-zero
 * code toasts the server message.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupCreateCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupCreateActivity activity;

    GroupCreateCallback(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GroupInfo info) {
        if ("0".equals(info.getCode())) {
            GroupEntity response = info.getInfo();
            // A reply with code "0" but no group data does nothing.
            if (response != null) {
                response.getCrowdName();
                // mode must not be null, and any value other than "modify_mode" is handled as a
                // create.
                if (!activity.mode.equals("modify_mode")) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("index", 1);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, GroupDetailActivity.class);
                    intent.putExtra("mode", "modify_mode");
                    Bundle bundle = new Bundle();
                    // The group sent back is the activity's own field, not the entity from the
                    // server reply.
                    bundle.putSerializable("crowd", activity.group);
                    intent.putExtras(bundle);
                    // Result code 1 equals RESULT_FIRST_USER, not RESULT_OK, so the caller has to
                    // check for 1.
                    activity.setResult(1, intent);
                    activity.finish();
                    Toast.makeText(activity, activity.getString(R.string.modify_succeed), Toast
                            .LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(activity, info.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
