/*
 * Returns file content to the page using the success callback and pass field from the request
 * beans rather than from the activity. Each reply therefore goes to the callback its own request
 * named.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.beans.GetFileContentBeans;
import com.tv189.pearson.views.JsInvoker;

/**
 * 文件内容回调线程任务
 */
class VideoFileContentRunnable implements Runnable {
    final BookVideoDetailActivity activity;
    final GetFileContentBeans beans;
    final String content;

    VideoFileContentRunnable(BookVideoDetailActivity activity, GetFileContentBeans beans, String
            content) {
        this.activity = activity;
        this.beans = beans;
        this.content = content;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity
                .webView, beans
                .getSuccessCb(), content, beans
                .getPassField());
    }
}
