/*
 * Member click handler for GroupMemberActivity that sends updateMemberAuth with "01" for the
 * clicked member and ignores the view, position and view holder. Removal sends "02" through
 * GroupMemberRemoveConfirmListener instead.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.adapter.GroupMemberAdapter;
import com.tv189.pearson.request.entity.UserEntity;

class GroupMemberEnableListener implements GroupMemberActivity.MemberClickListener {
    final GroupMemberActivity activity;

    GroupMemberEnableListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberClick(View v, final int position, UserEntity item, GroupMemberAdapter.MemberViewHolder viewHolder) {
        this.activity.updateMemberAuth(item, "01");
    }
}
