/*
 * Handles each further page of members. On code "0" with a non-empty page it copies the page into
 * activity.cachedUsers and prefixes each headUrl with the head picture host. It then appends the
 * members through memberAdapter.addMembers and advances pageIndex. An empty page leaves pageIndex
 * as is, so the next load asks for the same page.
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.network.HostConfig;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.UserEntity;
import com.tv189.pearson.request.entity.UserListEntity;

class GroupMemberPageCallback implements ApiClient.ResponseCallback<UserListEntity> {
    final GroupMemberActivity activity;

    GroupMemberPageCallback(GroupMemberActivity activity) {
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
            if (response.getInfo() != null && response.getInfo().size() > 0) {
                response.getTotal();

                // cachedUsers is reused as a buffer that holds only the latest page.
                this.activity.cachedUsers.clear();
                this.activity.cachedUsers.addAll(response.getInfo());
                for (UserEntity user : this.activity.cachedUsers) {
                    user.setHeadUrl(HostConfig.getHeadPicHost() + user.getHeadUrl());
                }
                this.activity.memberAdapter.addMembers(this.activity.cachedUsers);
                // pageIndex advances only after a non-empty page has been appended.
                this.activity.pageIndex++;
            }
        } else {
            Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
