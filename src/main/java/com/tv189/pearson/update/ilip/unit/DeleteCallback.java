/*
 * First stage of deleting a unit. Once deleteUnit succeeds, it deletes the local copy and hands
 * the reporting to DeleteFinishCallback. If deleteUnit fails, the caller gets onError then
 * onFinish.
 */
package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.DownloadListenerAdapter;

class DeleteCallback extends DownloadListenerAdapter {
    final DownloadListener listener;
    final UnitHandler handler;

    DeleteCallback(UnitHandler handler, DownloadListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable t) {
        if (listener != null) {
            listener.onError(t);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onSuccess() {
        // On this path the caller's result and onFinish come from DeleteFinishCallback, once
        // deleteLocal ends.
        handler.unitItem.deleteLocal(new DeleteFinishCallback(this));
    }
}
