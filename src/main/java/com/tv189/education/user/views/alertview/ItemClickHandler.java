/*
 * Handles taps on the vertical button list: passes the tapped row's position, an index into
 * allButtons, to the alert's item listener when one is set, then starts dismissing.
 */
package com.tv189.education.user.views.alertview;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final AlertView alertView;

    ItemClickHandler(AlertView alertView) {
        this.alertView = alertView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        if (alertView.itemClickListener != null) {
            alertView.itemClickListener.onItemClick(alertView, position);
        }
        alertView.dismiss();
    }
}
