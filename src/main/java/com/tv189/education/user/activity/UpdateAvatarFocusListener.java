/*
 * Lifts the school dialog by a 200 bottom margin while this field has focus and the input method
 * is active, and sets the margin back to 0 otherwise.
 */
package com.tv189.education.user.activity;

import android.view.View;

class UpdateAvatarFocusListener implements View.OnFocusChangeListener {
    final UpdateUserInfoActivity activity;

    UpdateAvatarFocusListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean open = activity.inputMethodManager.isActive();
        activity.schoolDialog.setBottomMargin(open && hasFocus ? 200 : 0);
    }
}
