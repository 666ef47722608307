/*
 * Posted to the refresh layout by refreshWithDelay. It shows the refresh spinner and starts the
 * same mode-based group load as a pull refresh: filtered for into_practice and into_read, full
 * otherwise.
 */
package com.tv189.pearson.fragment;

import android.text.TextUtils;

class RefreshStartRunnable implements Runnable {
    final SelectClassFragment fragment;

    RefreshStartRunnable(SelectClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        if (!TextUtils.isEmpty(fragment.mode) && (fragment.mode.equals("into_practice") || fragment.mode.equals("into_read"))) {
            fragment.loadGroupsByMode();
        } else {
            fragment.loadAllGroups();
        }
    }
}
