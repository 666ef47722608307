/*
 * Handles the two buttons on the group-creation screen. The complete button submits the group only
 * when the trimmed name is non-empty, and back closes the screen and hides the keyboard.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.KeyboardUtils;

class GroupCreateClickListener implements View.OnClickListener {
    final GroupCreateActivity activity;

    GroupCreateClickListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_activity_create_group_complete:
                // A name made only of spaces counts as empty, so "  " shows the toast and nothing
                // is submitted.
                if (TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
                    Toast.makeText(activity, R.string.group_can_not_empty, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                activity.submitGroup(v);
                break;
            case R.id.back:
                activity.finish();
                // The keyboard is hidden with the clicked view's window token; clicks from other
                // ids do nothing.
                KeyboardUtils.hideKeyboard(activity, v.getWindowToken());
                break;
        }
    }
}
