/*
 * Last stage of startDownload. Once the prepare step succeeds, it rebuilds the owner's task list
 * with buildItems and reports success to the listener held by the parent StartCallback. If
 * buildItems throws, that listener gets the error instead. onFinish is passed straight through, so
 * the caller's onFinish comes from here.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.DownloadListenerAdapter;

class LoadCallback extends DownloadListenerAdapter {

    final StartCallback parent;

    LoadCallback(StartCallback parent){
        this.parent = parent;
    }

    @Override
    public void onError(Throwable t) {
        if (this.parent.listener != null) {
            this.parent.listener.onError(t);
        }
    }

    @Override
    public void onSuccess() {
        try {
            this.parent.owner.buildItems();
            if (this.parent.listener != null) {
                this.parent.listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.parent.listener != null) {
                this.parent.listener.onError(e);
            }
        }
    }

    @Override
    public void onFinish() {
        if (this.parent.listener != null) {
            this.parent.listener.onFinish();
        }
    }
}
