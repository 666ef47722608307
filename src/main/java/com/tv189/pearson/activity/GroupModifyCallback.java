/*
 * Handles the server reply to changing a group's grade. When the code is "0", group data is
 * present and the screen is in modify mode, the activity's group goes back to the caller with mode
 * "modify_mode" and the screen closes. A non-zero code toasts the server message.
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

class GroupModifyCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupCreateGradeActivity activity;

    GroupModifyCallback(GroupCreateGradeActivity activity) {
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
            if (response != null) {
                response.getCrowdName();
                // mode must not be null; in any other mode a successful reply leaves the screen
                // open.
                if (activity.mode.equals("modify_mode")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, GroupDetailActivity.class);
                    intent.putExtra("mode", "modify_mode");
                    Bundle bundle = new Bundle();
                    // The group returned is the activity's own field, not the entity from the
                    // server reply.
                    bundle.putSerializable("crowd", activity.group);
                    intent.putExtras(bundle);
                    // Result code 1 equals RESULT_FIRST_USER rather than RESULT_OK, so the caller
                    // must test for 1.
                    activity.setResult(1, intent);
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.modify_succeed), Toast
                        .LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, info.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
