/*
 * Passes content to the video page, with the activity's videoPath and pageUrl, read when run()
 * executes, as the second and fourth arguments.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

/**
 * 详情显示任务
 */
class VideoDetailShowRunnable implements Runnable {
    final BookVideoDetailActivity activity;
    final String content;

    VideoDetailShowRunnable(BookVideoDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.videoPath, content,
                activity.pageUrl);
    }
}
