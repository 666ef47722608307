/*
 * Runs a list of PackageTasks one at a time on an executor and reports overall progress to one
 * listener. The constructor keeps only items whose state needs work. start sets updating and
 * queues a QueueStarter. processNext then drops finished items, starts the head item's download
 * with a QueueCallback, or requeues itself while the head is busy. After each successful download
 * the callback unpacks the item and calls processNext again. This goes on until the list is empty,
 * or until stop or an error clears updating.
 */
package com.tv189.pearson.update.download;

import android.util.Log;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.UpdateHandler.UpdateListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class UpdateQueue<I extends PackageTask> {

    static final String TAG = "j";
    protected List<I> items;
    protected Logger2 manager;
    protected DownloadListener listener;
    protected ExecutorService executor;
    protected boolean updating;
    /**
     * Size of the constructor's list, including items filtered out, so progress counts those as
     * already done.
     */
    protected int total;
    /**
     * Item count and completed count. QueueCallback writes it on each progress report, and
     * getProgress returns it.
     */
    double progress[] = {0, 0};
    /**
     * Counts start calls across all queues; it is used only in the log line in start.
     */
    private static int startCount = 0;
    double currentSize;

    double totalSize;

    public UpdateQueue(List<I> list, ExecutorService executor, Logger2 logger) {
        this.manager = logger;
        this.executor = executor;
        this.total = list.size();
        this.items = new LinkedList<I>();
        if (list != null) {
            for (I t : list) {
                Log.i(TAG, "state:" + t.getState() + ">>>lo state:" + t.getLocalState() + ">>>se state:" + t.getServerState() + ">>lo ver" + t.getLocalVersion() + ">>ser ver:" + t.getServerVersion());
                // Example: of five tasks with two UP_TO_DATE, items gets three while total stays
                // five.
                switch (t.getState()) {
                    case STANDALONE:
                    case UP_TO_DATE:
                    case DISCARD:
                        continue;
                    default:
                        this.items.add(t);
                        continue;
                }
            }
        }
        this.updating = false;
    }


    public void applySettings(UpdateListener l) {
        for (I t : this.items) {
            t.addListener(l);
        }
    }


    public boolean isUpdating() {
        return updating;
    }

    /**
     * When a pass is already running, this reports an error and returns false, so each queue runs
     * one pass at a time. Otherwise the listener gets onStart and onExecute before the work is
     * queued.
     */
    public synchronized boolean start(DownloadListener callback) {
        if (this.updating) {
            if (callback != null) {
                callback.onError(new Exception("already updating"));
                callback.onFinish();
            }
            return false;
        }
        this.updating = true;
        this.listener = callback;

        if (this.listener != null) {
            this.listener.onStart();
            this.listener.onExecute();
        }
        startCount++;
        Log.i("upq", "-------startupdate time:" + startCount);
        executor.execute(new QueueStarter(this));
        return true;
    }


    /**
     * Stops only the items that are downloading and leaves every item in items, so a later start
     * picks up from the head. The listener gets onPause rather than onFinish, and is then dropped.
     */
    public synchronized boolean stop() {
        for (I t : this.items) {
            switch (t.getState()) {
                case DOWNLOADING:
                    t.stopDownload();
                    break;
                default:
                    break;
            }
        }

        this.updating = false;

        if (this.listener != null) {
            this.listener.onPause();
        }
        this.listener = null;
        return true;
    }

    /**
     * Synchronized with start and stop. The loop returns after starting one download;
     * QueueCallback and QueueRunner bring control back here.
     */
    protected synchronized void processNext() {
        while (this.updating && this.items.size() > 0) {
            I item = this.items.get(0);
            Log.i("upq1", "state:" + item.getState() + "  >>>packageList:" + items.size() + "item.getKey()" + item.getKey() + "item.getUrl()" + item.getUrl() + "item.getLocalDir()" + item.getLocalDir());
            switch (item.getState()) {
                case STANDALONE:
                case UP_TO_DATE:
                case DISCARD:
                    this.items.remove(item);
                    if (this.listener != null) {
                        // Example: with total 5 and 2 items left, 3 are done. The removed item is
                        // counted whole, and the next one has not reported yet.
                        this.listener.onProgress(total, total - this.items.size());
                    }
                    continue;
                case NEW:
                case DOWNLOAD_PAUSE:
                case NEED_UPDATE:
                    // The item is not removed here. It leaves items only when a later pass finds
                    // it in a finished state.
                    item.resumeDownload(new QueueCallback(this, item));
                    return;
                case DELETING:
                case OVERRIDING:
                case DOWNLOADING:
                    // Item is busy; check again on the executor
                    executor.execute(new QueueRunner(this));
                    return;
            }
        }

        // Reached when items is empty or updating was cleared. After stop the listener is already
        // null, so no success is reported.
        this.updating = false;

        if (this.listener != null) {
            this.listener.onSuccess();
            this.listener.onFinish();
        }
        this.listener = null;
    }

    public boolean hasPending() {
        return this.items.size() > 0;
    }

    public double[] getProgress() {
        return progress;
    }
}
