/*
 * Keeps ImagePagerActivity's current position and page indicators in step with the ViewPager.
 */
package com.tv189.pearson.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class ImagePagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePagerPageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i(ImagePagerActivity.TAG,
                "onPageScrolled: pos:" + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);

        // the page has come to rest
        if (positionOffset == 0.0f) {
            // currentPosition changes only once scrolling settles, so the delete dialog acts on
            // the page at rest.
            activity.currentPosition = position;
            if (activity.notifyOnScroll) {
                // onPageSettled is called only while notifyOnScroll is set.
                activity.onPageSettled(position);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.indicators.size(); i++) {
            // Only the indicator at position stays selected; e.g. position 1 of 3 selects index 1
            // and clears 0 and 2.
            activity.indicators.get(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
