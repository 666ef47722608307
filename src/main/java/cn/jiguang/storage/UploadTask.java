package cn.jiguang.storage;

import android.content.Context;

import org.a.a_2;

/**
 * Runs on the report cache's single thread: adds the items to the cache and sends it.
 */
final class UploadTask implements Runnable {

    final Context context;
    final a_2 items;
    final String channel;

    UploadTask(Context context, a_2 items, String channel) {
        this.context = context;
        this.items = items;
        this.channel = channel;
    }

    @Override
    public void run() {
        ReportCache.flushReports(context, items, channel);
    }
}
