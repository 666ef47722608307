/*
 * Opens a remove-member confirm dialog on a long press in GroupMemberActivity, with its title and
 * message taken from string resources. The dialog's confirm button goes to
 * GroupMemberRemoveConfirmListener, which sends the change.
 */
package com.tv189.pearson.activity;

import android.view.View;
import android.view.Window;

import com.tv189.pearson.adapter.GroupMemberAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.UserEntity;
import com.tv189.pearson.views.CustomDialog;

class GroupMemberRemoveListener implements GroupMemberActivity.MemberLongClickListener {
    final GroupMemberActivity activity;

    GroupMemberRemoveListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberLongClick(View view, int position, UserEntity item, GroupMemberAdapter.MemberViewHolder viewHolder) {
        CustomDialog dialog = new CustomDialog(this.activity, R.style.declineDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // show() is skipped while the activity is finishing, but initLayout and the setters below
        // still run on the dialog.
        if (!this.activity.isFinishing()) {
            dialog.show();
        }
        dialog.initLayout();
        dialog.setTitleText(this.activity.getString(R.string.are_you_sure_to_remove_the_members));
        dialog.setMessageVisibility(View.VISIBLE);
        dialog.setMessage(this.activity.getString(R.string.members_of_the_group_to_be_deleted_after_24_hours_can_not_again_to_join_this_group));
        dialog.setCancelable(false);
        dialog.setRemindVisibility(View.GONE);
        dialog.getConfirmButton().setText(R.string.sure);
        // The pressed member and this dialog are captured, so the confirm handler acts on that row
        // and can close the dialog.
        dialog.setOnConfirmClickListener(new GroupMemberRemoveConfirmListener(this, item, dialog));
    }
}
