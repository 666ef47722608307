/*
 * Handles the two buttons of the bookstore's add-to-bookrack alert. Index 0 closes the dialog.
 * Index 1 appends the adapter's pendingResourceId to a comma-separated list saved in preferences
 * under the current user's id, so pendingResourceId must be set before the dialog is shown.
 */
package com.tv189.pearson.adapter;

import android.text.TextUtils;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.views.alertview.AlertItemClickListener;

class ActivationDialogListener implements AlertItemClickListener {

    final BookstoreAdapter adapter;

    ActivationDialogListener(BookstoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(Object obj, int i) {
        switch (i) {
            case 0:
                adapter.activationDialog.dismiss();
                break;
            case 1:
                String resourceIds = UserPrefs.getInstance(adapter.context).getString(UserPrefs.
                        getInstance(adapter.context).loadUser().getUserId(), "");
                // With nothing stored yet, the list becomes the id alone; otherwise a comma joins
                // them, so "12" plus "34" is saved as "12,34". No check is made for an id already
                // in the list.
                if (TextUtils.isEmpty(resourceIds)) {
                    resourceIds = adapter.pendingResourceId;
                } else {
                    resourceIds += "," + adapter.pendingResourceId;
                }
                UserPrefs.getInstance(adapter.context).saveString(UserPrefs.getInstance(adapter.context).loadUser().getUserId(), resourceIds);
                break;
            default:
        }
    }
}
