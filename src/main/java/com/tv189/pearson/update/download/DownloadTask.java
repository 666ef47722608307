/*
 * Calls the owner's deleteCacheEntry for one key on the executor and wraps the call in onExecute,
 * then onSuccess or onError, then onFinish. A failure also sets the owner's localCopies to null
 * before the error is reported.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.DownloadListener;

class DownloadTask implements Runnable {

    final PackageCacheUpdater owner;
    final DownloadListener listener;
    final String key;

    DownloadTask(PackageCacheUpdater owner, DownloadListener listener, String key){
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onExecute();
        }

        try {
            this.owner.deleteCacheEntry(key);
            // When startDownload is the caller, the listener is a StartCallback, so success here
            // submits the prepare stage.
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.localCopies = null;
            if (this.listener != null) {
                this.listener.onError(e);
            }
        }

        if (this.listener != null) {
            this.listener.onFinish();
        }
    }
}
