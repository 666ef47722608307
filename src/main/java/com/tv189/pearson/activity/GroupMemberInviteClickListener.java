/*
 * Handles the member screen's invite button and the buttons of the invite dialog that
 * GroupMemberActivity shows. Each dialog option does its action, such as sharing or copying the
 * group number, and then dismisses activity.dialog if it is still showing. The back button
 * finishes the activity.
 */
package com.tv189.pearson.activity;

import android.view.View;
import android.widget.Toast;

import com.tv189.education.user.ShareHelper;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.ClipboardUtils;

class GroupMemberInviteClickListener implements View.OnClickListener {
    final GroupMemberActivity activity;

    GroupMemberInviteClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_group_member_list_layout_invite_add:
                this.activity.showDialog();
                break;
            case R.id.ll_dialog_invite_layout_wx:
                // The wx option shares nothing; it shows a not-available toast and closes the
                // dialog.
                Toast.makeText(this.activity, "微信分享暂未开通", Toast.LENGTH_LONG).show();
                 if (this.activity.dialog.isShowing() ) {
                     this.activity.dialog.dismiss();
                 }
                break;
            case R.id.ll_dialog_invite_layout_qq:
                // A new ShareHelper is built from the activity on each tap, and the dialog closes
                // right after share() returns.
                ShareHelper helper = new ShareHelper(this.activity);
                helper.share();
                 if (this.activity.dialog.isShowing() ) {
                     this.activity.dialog.dismiss();
                 }
                break;
            case R.id.ll_dialog_invite_layout_cope:
                // Copies the group's crowdNo to the clipboard; no toast confirms it here.
                ClipboardUtils.copyText(this.activity, this.activity.group.getCrowdNo());
                 if (this.activity.dialog.isShowing() ) {
                     this.activity.dialog.dismiss();
                 }
                break;
            case R.id.bt_dialog_invite_layout_cancel:
                 if (this.activity.dialog.isShowing() ) {
                     this.activity.dialog.dismiss();
                 }
                break;
            case R.id.back:
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
