/*
 * Confirm handler of the remove-member dialog. It sends updateMemberAuth with "02" through the
 * parent listener's activity, for the member captured when the dialog was built. It then closes
 * the dialog if it is still showing.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.request.entity.UserEntity;
import com.tv189.pearson.views.CustomDialog;

class GroupMemberRemoveConfirmListener implements View.OnClickListener {
    final GroupMemberRemoveListener parent;
    final UserEntity member;
    final CustomDialog dialog;

    GroupMemberRemoveConfirmListener(GroupMemberRemoveListener parent, UserEntity member, CustomDialog dialog) {
        this.parent = parent;
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.updateMemberAuth(member, "02");
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
