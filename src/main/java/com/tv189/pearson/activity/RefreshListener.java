/*
 * Pull-to-refresh handler for the practice accuracy screen: it calls loadData, then turns the
 * refresh indicator off as soon as loadData returns.
 */
package com.tv189.pearson.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final PracticeAccuracyActivity activity;

	RefreshListener(PracticeAccuracyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData();
		if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.setRefreshing(false);
		}
	}
}
