/*
 * Runs when the user pulls to refresh the class list. It collapses the adapter, hides the menu,
 * and takes practice groups out of the adapter. It then reloads either the filtered list or the
 * full list, depending on the fragment's mode.
 */
package com.tv189.pearson.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SelectClassFragment fragment;

    RefreshListener(SelectClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.collapse();
        fragment.groupMenuLayout.setVisibility(View.GONE); //隐藏menu
        if (fragment.practiceGroups.size() > 0) {
            fragment.adapter.removeDiscontinuedGroups(fragment.practiceGroups);
        }

        // Only into_practice and into_read use the filtered request; an empty or any other mode
        // loads all groups.
        if (!TextUtils.isEmpty(fragment.mode) && (fragment.mode.equals("into_practice") || fragment.mode.equals("into_read"))) {
            fragment.loadGroupsByMode();
        } else {
            fragment.loadAllGroups();
        }
        
        // The spinner is turned off right after the request is sent, not when the reply arrives.
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
