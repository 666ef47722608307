/*
 * Loads the user's group list for GroupPracticeUserActivity and selects the first group. Its id,
 * permission, name, number and flag are copied into activity.group, and loadGroupData is called.
 * An empty list or a code other than "0" switches the view to its empty state with
 * updateView(false).
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupListEntity;

class GroupPracticeCrowdCallback implements ApiClient.ResponseCallback<GroupListEntity> {
    final GroupPracticeUserActivity activity;

    GroupPracticeCrowdCallback(GroupPracticeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // Errors show only a non-empty message, and the view is not switched to its empty state
        // here.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(GroupListEntity response) {
        // The old list is cleared before the code is checked, so a failed reply also leaves groups
        // empty.
        this.activity.groups.clear();
        if ("0".equals(response.getCode())) {
            if (response.getInfo() != null && response.getInfo().size() > 0) {
                for (GroupEntity group : response.getInfo()) {
                    this.activity.groups.add(group);
                }
                // Fields are copied into the existing group object rather than replacing it, so
                // any other holder of that object sees the new selection.
                this.activity.group.setCrowId(this.activity.groups.get(0).getCrowId());
                this.activity.group.setCrowdAuth(this.activity.groups.get(0).getCrowdAuth());
                this.activity.group.setCrowdName(this.activity.groups.get(0).getCrowdName());
                this.activity.group.setCrowdNo(this.activity.groups.get(0).getCrowdNo());
                this.activity.group.setFlag(this.activity.groups.get(0).getFlag());
                if (this.activity.groups.size() > 0) {
                    activity.loadGroupData();
                }
            } else {
                this.activity.updateView(false);
            }
        } else {
            Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
            this.activity.updateView(false);
        }
    }
}
