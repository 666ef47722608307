/*
 * Handles the reply to updateGroupStatus. On code "0" it reloads the group detail through
 * loadGroupDetail and shows a toast picked by the status that was sent, "02" or "01". Otherwise it
 * toasts the server message, and errors show their message only when it is non-empty.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupStatusCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupDetailClickListener parent;
    final String status;

    GroupStatusCallback(GroupDetailClickListener parent, String status) {
        this.parent = parent;
        this.status = status;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(this.parent.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(GroupInfo response) {
        if ("0".equals(response.getCode())) {
            // The reload lets GroupDetailInfoCallback store groupInfo again with the server's new
            // flag.
            this.parent.activity.loadGroupDetail(this.parent.activity.group);
            // Any status other than "01" or "02" reloads the detail without a toast.
            if (this.status.equals("02")) {
                Toast.makeText(this.parent.activity, R.string.disable_crowd, Toast.LENGTH_SHORT).show();
            } else if (this.status.equals("01")) {
                Toast.makeText(this.parent.activity, R.string.crowd_is_enabled, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.parent.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
