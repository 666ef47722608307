/*
 * When the back view is clicked, closes the grade-selection screen and hides the soft keyboard.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.KeyboardUtils;

class GroupCreateGradeBackClickListener implements View.OnClickListener {
    final GroupCreateGradeActivity activity;

    GroupCreateGradeBackClickListener(GroupCreateGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only R.id.back is handled, and clicks from any other view this listener is attached to
        // are ignored.
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                KeyboardUtils.hideKeyboard(activity, v.getWindowToken());
                break;
        }
    }
}
