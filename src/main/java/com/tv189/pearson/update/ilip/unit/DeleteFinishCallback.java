package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListenerAdapter;

/**
 * Last stage of delete. The caller gets onError instead of onSuccess when deleteLocal fails,
 * and onFinish in both cases.
 */
class DeleteFinishCallback extends DownloadListenerAdapter {
    final DeleteCallback deleteCallback;
    private Throwable error;

    DeleteFinishCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onError(Throwable t) {
        error = t;
    }

    @Override
    public void onSuccess() {
        // Makes isConfigUpToDate read the file again.
        deleteCallback.handler.cachedConfig = null;
    }

    @Override
    public void onFinish() {
        if (deleteCallback.listener != null) {
            if (error == null) {
                deleteCallback.listener.onSuccess();
            } else {
                deleteCallback.listener.onError(error);
            }
        }
        if (deleteCallback.listener != null) {
            deleteCallback.listener.onFinish();
        }
    }
}
