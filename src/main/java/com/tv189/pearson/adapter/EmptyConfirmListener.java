/*
 * Dismiss callback for the bookstore's activation dialog; closing the dialog triggers no action.
 */
package com.tv189.pearson.adapter;

import com.tv189.education.user.views.alertview.AlertDismissListener;

class EmptyConfirmListener implements AlertDismissListener {

    final BookstoreAdapter adapter;

    EmptyConfirmListener(BookstoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(Object o) {
    }
}
