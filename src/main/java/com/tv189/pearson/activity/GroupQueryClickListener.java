/*
 * Handles the back and confirm buttons of GroupQueryActivity, validating the group number before
 * querying.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.view.View;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.KeyboardUtils;

class GroupQueryClickListener implements View.OnClickListener {
    final GroupQueryActivity activity;

    GroupQueryClickListener(GroupQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            activity.finish();

        } else if (id == R.id.bt_activity_add_group_confirm) {
            // Input that is empty after trimming shows a tip instead of sending a query.
            if (TextUtils.isEmpty(activity.numberInput.getText().toString().trim())) {
                activity.tipText.setText(R.string.group_number_can_not_be_empty);
            } else {
                activity.queryGroup();
            }

        } else {
            // Other views return here, so the keyboard is hidden only after back or confirm.
            return;
        }
        KeyboardUtils.hideKeyboard(activity, v.getWindowToken());
    }
}
