/*
 * Lifts the name dialog by a 120 bottom margin while this field has focus and the input method is
 * active, and sets the margin back to 0 otherwise.
 */
package com.tv189.education.user.activity;

import android.view.View;

class UpdateNameFocusListener implements View.OnFocusChangeListener {
    final UpdateUserInfoActivity activity;

    UpdateNameFocusListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean open = activity.inputMethodManager.isActive();
        activity.nameDialog.setBottomMargin(open && hasFocus ? 120 : 0);
    }
}
