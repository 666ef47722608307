/*
 * Ends the screen on any click of the view it is attached to; the clicked view is not checked.
 */
package com.tv189.pearson.activity;

import android.view.View;

/**
 * Closes BookKlaDetailsActivity.
 */
class DetailsCloseClickListener implements View.OnClickListener {
    final BookKlaDetailsActivity activity;

    DetailsCloseClickListener(BookKlaDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {

        activity.finish();
    }
}
