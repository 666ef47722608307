/*
 * Runnable that only hides GroupMemberActivity's refresh spinner and loads nothing.
 */
package com.tv189.pearson.activity;

class GroupMemberRefreshTask implements Runnable {
    final GroupMemberActivity activity;

    GroupMemberRefreshTask(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(false);
    }
}
