/*
 * Runs the delayed pull-to-refresh step: it leaves edit mode, drops the selection, reloads page 1
 * or the class list, and stops the refresh spinner and loading flag.
 */
package com.tv189.pearson.fragment;

class RefreshTask implements Runnable {
    final ClassPhotoFragment fragment;

    RefreshTask(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setEditMode(false); //刷新后恢复到正常模式以及按钮的控制
        fragment.photoAdapter.clearSelection();     //刷新时清空集合，取消选中图片
        // "04" users reload photos directly, while other users refetch the class list.
        if ("04".equals(fragment.userType)) {
            fragment.reloadPhotos(fragment.currentGroup.getCrowId(), (long) 0);
        } else {
            fragment.fetchGroups(true);
        }
        fragment.swipeRefresh.setRefreshing(false);
        fragment.scrollHelper.setLoading(false);
    }
}
