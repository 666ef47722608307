/*
 * Runnable that shows the pull-to-refresh spinner on GroupMemberActivity and reloads the first
 * member page.
 */
package com.tv189.pearson.activity;

class GroupMemberListRefreshTask implements Runnable {
    final GroupMemberActivity activity;

    GroupMemberListRefreshTask(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.loadFirstPage();
    }
}
