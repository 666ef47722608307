/*
 * Turns off the class list's refresh spinner; refreshWithDelay posts it to run after a delay.
 */
package com.tv189.pearson.fragment;

class RefreshStopRunnable implements Runnable {
    final SelectClassFragment fragment;

    RefreshStopRunnable(SelectClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
