/*
 * Shows the practice page counter as "current/total" in the right title, so page 3 of 10 reads
 * "3/10", and hides it once the current page is past the total.
 */
package com.tv189.pearson.activity;

import android.view.View;

/**
 * 进度更新任务
 */
class PracticeProgressUpdater implements Runnable {
    final BookPracticeDetailActivity activity;

    PracticeProgressUpdater(BookPracticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentPage <= activity.totalPages) {
            activity.rightTitleText.setVisibility(View.VISIBLE);
            activity.rightTitleText.setText(String.valueOf(activity.currentPage) + "/" + String
                    .valueOf(activity.totalPages));
        } else {
            // INVISIBLE, not GONE, keeps the title's space in the layout.
            activity.rightTitleText.setVisibility(View.INVISIBLE);
        }
    }
}
