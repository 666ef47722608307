/*
 * Hides the swipe-refresh spinner of GroupPracticeUserActivity when run as a Runnable.
 */
package com.tv189.pearson.activity;

class GroupPracticeStopRefresh implements Runnable {
    final GroupPracticeUserActivity activity;

    GroupPracticeStopRefresh(GroupPracticeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
