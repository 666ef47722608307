/*
 * Resets the image pager adapter's state when run; ImagePagerHandler posts it 800 ms after showing
 * a toast.
 */
package com.tv189.pearson.activity;

class ImagePagerDelayedAction implements Runnable {
    final ImagePagerHandler handler;

    ImagePagerDelayedAction(ImagePagerHandler handler ) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.adapter.resetState();
    }
}
