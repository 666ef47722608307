/*
 * Listener for the DownloadTask stage of startDownload. It holds the caller's listener, the owner
 * and the key for the later stages. onExecute and onError pass straight to the caller, and an
 * error ends the chain with onFinish. Success submits the prepare step with a LoadCallback, which
 * reports the final result.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.DownloadListenerAdapter;

class StartCallback extends DownloadListenerAdapter {

    final PackageCacheUpdater owner;
    final DownloadListener listener;
    final String key;

    StartCallback(PackageCacheUpdater owner, DownloadListener listener, String key){
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onExecute() {
        if (this.listener != null) {
            this.listener.onExecute();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (this.listener != null) {
            this.listener.onError(t);
        }
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override
    public void onSuccess() {
        this.owner.submitPrepare(key, new LoadCallback(this));
    }
}
