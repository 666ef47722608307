package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListenerAdapter;

/**
 * Last stage of delete. The caller gets onSuccess and onFinish even when deleteLocal fails,
 * because that error is dropped.
 */
class DeleteFinishCallback extends DownloadListenerAdapter {
    final DeleteCallback deleteCallback;

    DeleteFinishCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onSuccess() {
        // Makes isConfigUpToDate read the file again.
        deleteCallback.handler.cachedConfig = null;
    }

    @Override
    public void onFinish() {
        if (deleteCallback.listener != null) {
            deleteCallback.listener.onSuccess();
        }
        if (deleteCallback.listener != null) {
            deleteCallback.listener.onFinish();
        }
    }
}
