/*
 * Records an activation click: appends activity.resourceId to a comma-separated list saved in
 * UserPrefs under the current user's id, then dismisses activity.activateDialog and starts
 * MainActivity.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tv189.education.user.util.UserPrefs;

/**
 * Adds the activated resource to the user's stored list and opens MainActivity.
 */
class ActivateConfirmClickListener implements View.OnClickListener {
    final ActivateActivity activity;

    ActivateConfirmClickListener(ActivateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        String localBook = UserPrefs.getInstance(activity)
            .getString(UserPrefs.getInstance(activity).loadUser().getUserId(), "");
        // Example: a stored "12,15" with resourceId "20" becomes "12,15,20", and an empty stored
        // value gives just "20"; ids already in the list are not checked for.
        String books = TextUtils.isEmpty(localBook) ? activity.resourceId : localBook + ","
            + activity.resourceId;
        UserPrefs.getInstance(activity).saveString(
            UserPrefs.getInstance(activity).loadUser().getUserId(), books);

        activity.activateDialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
