/*
 * Shows the swipe-refresh spinner on GroupPracticeUserActivity and then starts loading the group
 * data.
 */
package com.tv189.pearson.activity;

class GroupPracticeDelayedRefresh implements Runnable {
    final GroupPracticeUserActivity activity;

    GroupPracticeDelayedRefresh(GroupPracticeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.loadGroupData();
    }
}
