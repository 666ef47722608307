/*
 * Finishes UnitHandler.loadPackage. When the package list download succeeds, it builds the
 * handler's UpdateQueue from the listed package tasks and applies the current data source. If
 * nothing is pending it saves the config at once. Errors and finish pass straight to the caller.
 */
package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.DownloadListenerAdapter;
import com.tv189.pearson.update.download.UpdateQueue;
import com.tv189.pearson.update.ilip.LocalTask;

class PrepareCallback extends DownloadListenerAdapter {

    final DownloadListener listener;
    final UnitHandler handler;

    PrepareCallback(UnitHandler handler, DownloadListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable t) {
        if (listener != null) {
            listener.onError(t);
        }
    }

    @Override
    public void onSuccess() {
        // 创建并初始化更新助手
        handler.updateHelper = new UpdateQueue<LocalTask>(
                handler.unitItem.getPackageListTask().getItems(), handler.executor,
                handler.updateListener);
        // Applies the source that setDataSource has stored so far; a later setDataSource call
        // applies its source to this queue as well.
        handler.updateHelper.applySettings(handler.configSource);

        // With nothing pending the unit is already current. Saving the config here makes
        // isConfigUpToDate true, so startUpdate reports success without running the queue.
        if (!handler.updateHelper.hasPending()) {
            handler.saveConfig();
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
