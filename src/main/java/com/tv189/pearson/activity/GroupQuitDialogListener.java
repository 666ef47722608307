package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.views.CustomDialog;

/**
 * Confirm handler of the quit dialog. A creator stops the group with status "02"; anyone else
 * leaves the group. Either way the dialog closes.
 */
class GroupQuitDialogListener implements View.OnClickListener {
    final GroupDetailClickListener parent;
    final CustomDialog dialog;

    GroupQuitDialogListener(GroupDetailClickListener parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.parent.activity.group.getCrowdAuth().equals("1")) {
            this.parent.updateGroupStatus("02");
        } else {
            this.parent.activity.exitGroup();
        }
        dialog.dismiss();
    }
}
