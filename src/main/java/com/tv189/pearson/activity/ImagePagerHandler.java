/*
 * Handles image pager adapter messages. Only what 1 acts: it shows a toast, closes the dialog and
 * schedules a state reset.
 */
package com.tv189.pearson.activity;

import android.os.Handler;
import android.os.Message;

class ImagePagerHandler extends Handler {
    final ImagePagerActivity.ImagePagerAdapter adapter;

   ImagePagerHandler(ImagePagerActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.showToast(adapter.context);
                // new Handler() binds to this thread's Looper, so the reset runs on the same
                // thread 800 ms later.
                new Handler().postDelayed(new ImagePagerDelayedAction(this), 800);
                adapter.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
