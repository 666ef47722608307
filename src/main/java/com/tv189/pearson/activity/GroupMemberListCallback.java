/*
 * Handles the first page of the member list. On code "0" it stores the total and prefixes each
 * member's headUrl with the head picture host. It then replaces activity.users with the page and
 * updates the title count and the adapter. Errors and other codes only notify the user.
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.network.HostConfig;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.UserEntity;
import com.tv189.pearson.request.entity.UserListEntity;

import java.util.ArrayList;
import java.util.List;

class GroupMemberListCallback implements ApiClient.ResponseCallback<UserListEntity> {
    final GroupMemberActivity activity;

    GroupMemberListCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserListEntity response) {
        if ("0".equals(response.getCode())) {
            // total is stored even when the page is empty, but the title changes only when members
            // arrive.
            this.activity.total = response.getTotal();

            if (response.getInfo() != null && response.getInfo().size() > 0) {
                // The list is replaced only for a non-empty page, so an empty reply keeps the
                // previous members on screen.
                List<UserEntity> temp = new ArrayList<>();
                temp.addAll(response.getInfo());
                for (UserEntity user : temp) {
                    // A relative path such as "a.png" becomes the host string followed by "a.png".
                    user.setHeadUrl(HostConfig.getHeadPicHost() + user.getHeadUrl());
                }
                this.activity.users.clear();
                this.activity.users.addAll(temp);
                // For a total of 12 the title reads as the label followed by "(12)".
                activity.titleText.setText(activity.getString(R.string.group_of_member_nunb) + "(" + this.activity.total + ")");
                this.activity.memberAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
