/*
 * Runnable that requests the first member page again, then hides the refresh spinner and clears
 * the loading flag on refreshHandler.
 */
package com.tv189.pearson.activity;

class GroupMemberReloadTask implements Runnable {
    final GroupMemberActivity activity;

    GroupMemberReloadTask(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadFirstPage();
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.refreshHandler.setLoading(false);
    }
}
