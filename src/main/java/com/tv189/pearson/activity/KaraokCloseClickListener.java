/*
 * Closes BookKaraokDetailActivity by calling finish, whichever view was clicked.
 */
package com.tv189.pearson.activity;

import android.view.View;

class KaraokCloseClickListener implements View.OnClickListener {
    final BookKaraokDetailActivity activity;

    KaraokCloseClickListener(BookKaraokDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
