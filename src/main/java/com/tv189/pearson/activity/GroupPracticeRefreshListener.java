/*
 * Answers a swipe-to-refresh pull on GroupPracticeUserActivity by reloading the group data.
 */
package com.tv189.pearson.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupPracticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupPracticeUserActivity activity;

    GroupPracticeRefreshListener(GroupPracticeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadGroupData();
        // The spinner is switched off as soon as loadGroupData returns.
        if(activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
