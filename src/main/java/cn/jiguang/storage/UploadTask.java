package cn.jiguang.storage;

import android.content.Context;

import org.json.JSONArray;

/**
 * Runs on the report cache's single thread: adds the items to the cache and sends it.
 */
final class UploadTask implements Runnable {

    final Context context;
    final JSONArray items;
    final String channel;

    UploadTask(Context context, JSONArray items, String channel) {
        this.context = context;
        this.items = items;
        this.channel = channel;
    }

    @Override
    public void run() {
        ReportCache.flushReports(context, items, channel);
    }
}
