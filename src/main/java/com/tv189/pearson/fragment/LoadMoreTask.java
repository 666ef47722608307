/*
 * Runs the delayed load-more step: it advances pageIndex and requests that page for the current
 * class, or for the first class in the list for users other than "04".
 */
package com.tv189.pearson.fragment;

import android.view.View;

class LoadMoreTask implements Runnable {
    final ClassPhotoFragment fragment;

    LoadMoreTask(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The page is advanced before the request is sent. A non-"04" user with no classes still
        // advances it even though no request goes out.
        fragment.pageIndex++;
        String crowId_scroll;
        if ("04".equals(fragment.userType)) {
            crowId_scroll = fragment.currentGroup.getCrowId();
            fragment.loadPhotos(crowId_scroll, (long) 0, fragment.pageIndex);
        } else {
            if (fragment.groupList.size() > 0) {
                crowId_scroll = fragment.groupList.get(0).getCrowId();
                fragment.loadPhotos(crowId_scroll, (long) 0, fragment.pageIndex);
            }
        }
        // The loading flag and footer are reset as soon as the request is sent, without waiting
        // for its response.
        fragment.scrollHelper.setLoading(false);
        fragment.moreLayout.setVisibility(View.GONE);
        fragment.loadingAnimation.stop();
    }
}
