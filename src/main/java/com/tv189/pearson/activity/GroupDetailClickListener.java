/*
 * Routes clicks on the group detail screen of GroupDetailActivity, reading and writing that
 * activity's group, groupInfo and requestHelper fields directly. The disable button either
 * restarts the group at once or opens a confirm dialog, whose handler GroupQuitDialogListener
 * calls back into updateGroupStatus or the activity's exitGroup. The member, grade and class rows
 * open other screens and pass the group as a serializable "crowd" extra. Grade and class edits use
 * startActivityForResult with request code 1. updateGroupStatus sends the new status and hands the
 * reply to GroupStatusCallback, which reloads the detail.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.views.CustomDialog;

class GroupDetailClickListener implements View.OnClickListener {
    final GroupDetailActivity activity;

    GroupDetailClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle;
        switch (v.getId()) {
            case R.id.bt_group_detail_group_disable:
                // The status request is sent straight away only when the loaded detail has flag
                // "02" and the user's crowdAuth is "1". This is the same test
                // GroupDetailInfoCallback uses to show the restart button. In every other case,
                // including a detail that has not been stored yet, the confirm dialog opens
                // instead.
                if (this.activity.groupInfo.getInfo() != null && this.activity.groupInfo.getInfo().getFlag().equals("02") && this.activity.group.getCrowdAuth().equals("1")) {
                    this.updateGroupStatus("01");
                } else {
                    showQuitDialog();
                }
                break;
            case R.id.ll_group_detail_group_member:
                Bundle bundle2 = new Bundle();
                // This passes activity.group, not groupInfo's detail, so the member row does not
                // depend on a detail reply having been stored.
                bundle2.putSerializable("crowd", this.activity.group);
                intent.putExtras(bundle2);
                if (GroupMemberActivity.class != null) {
                    // With no connection a toast is shown and the method returns before any screen
                    // is started.
                    if (!NetworkUtils.isNetworkConnected(this.activity)) {
                        Toast.makeText(this.activity, "当前无网络，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // If the group or its crowdAuth is missing, nothing opens and no toast is
                    // shown.
                    if (this.activity.group != null && !TextUtils.isEmpty(this.activity.group.getCrowdAuth())) {
                        intent.setClass(this.activity, GroupMemberActivity.class);
                        this.activity.startActivity(intent);
                    }
                }
                break;
            case R.id.ll_group_detail_group_grade:
                // GroupDetailInfoCallback stores a detail only on a reply with code "0" and a
                // non-empty crowId. Until then this row shows a network-error toast instead of
                // opening the editor.
                if (this.activity.groupInfo.getInfo() == null) {
                    Toast.makeText(this.activity, "网络状态异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent = new Intent();
                intent.setClass(this.activity, GroupCreateGradeActivity.class);
                // The editor receives mode "modify_mode" and the full detail under "crowd". Its
                // result comes back to the activity with request code 1.
                intent.putExtra("mode", "modify_mode");
                bundle = new Bundle();
                bundle.putSerializable("crowd", this.activity.groupInfo.getInfo());
                intent.putExtras(bundle);
                this.activity.startActivityForResult(intent, 1);
                break;
            case R.id.ll_group_detail_group_class:
                if (this.activity.groupInfo.getInfo() != null) {
                    intent = new Intent();
                    intent.setClass(this.activity, GroupCreateActivity.class);
                    intent.putExtra("mode", "modify_mode");
                    bundle = new Bundle();
                    bundle.putSerializable("crowd", this.activity.groupInfo.getInfo());
                    intent.putExtras(bundle);
                    this.activity.startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(this.activity, "网络状态异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                this.activity.finish();
                break;
        }
    }

    private void showQuitDialog() {
        // Showing a dialog on a finishing or destroyed activity fails with a window error, so both
        // states return early. isDestroyed exists only from API 17, which is why SDK_INT > 16
        // guards it.
        if (this.activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT > 16 && this.activity.isDestroyed()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this.activity, R.style.declineDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.initLayout();
        if (this.activity.group.getCrowdAuth().equals("1")) { // 具有创建者权限
            dialog.setTitleText(this.activity.getString(R.string.stop_learning_group));
            dialog.setMessageVisibility(View.VISIBLE);
            dialog.setMessage(this.activity.getString(R.string.after_stopping_the_group_no_longer_update_information_also_not_accepting_new_members_reserve_the_data_before));
            dialog.setRemindVisibility(View.GONE);
        } else { // 其他权限
            dialog.setTitleText(this.activity.getString(R.string.whether_out_of_the_study_group));
            dialog.setMessageVisibility(View.GONE);
            dialog.setRemindVisibility(View.VISIBLE);
        }
        // With cancelable off, back and outside taps do not close the dialog, so the user must use
        // its buttons.
        dialog.setCancelable(false);
        dialog.getConfirmButton().setText(R.string.sure);
        // The confirm handler receives this listener so it can reach updateGroupStatus and the
        // activity.
        dialog.setOnConfirmClickListener(new GroupQuitDialogListener(this, dialog));
    }


    final void updateGroupStatus(final String status) {
        // The request helper is created on first use and kept on the activity, so later calls
        // reuse it.
        if (this.activity.requestHelper == null) {
            this.activity.requestHelper = new AppRequest();
        }
        String groupName = this.activity.group.getCrowdName();
        String groupId = this.activity.group.getCrowId();
        String token = UserPrefs.getInstance(this.activity).getString("token", "");
        // The status is also kept in GroupStatusCallback, so the reply can pick the matching
        // toast.
        this.activity.requestHelper.loadGroupInfoFull(token, "02", groupName, groupId, "", "", status, new GroupStatusCallback(this, status));
    }
}
