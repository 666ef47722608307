/*
 * Runnable for load-more on GroupMemberActivity: it requests the page at pageIndex, clears
 * refreshHandler's loading flag, hides moreLayout and stops loadingAnim. pageIndex is advanced by
 * GroupMemberPageCallback.
 */
package com.tv189.pearson.activity;

import android.view.View;

class GroupMemberStopTask implements Runnable {
    final GroupMemberActivity activity;

    GroupMemberStopTask(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadMembers(this.activity.pageIndex);
        this.activity.refreshHandler.setLoading(false);
        this.activity.moreLayout.setVisibility(View.GONE);
        this.activity.loadingAnim.stop();
    }
}
