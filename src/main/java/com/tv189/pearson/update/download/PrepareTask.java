/*
 * Runs the owner's isFileAbsent step for one key on the executor and reports onExecute, then
 * onSuccess or onError, then onFinish. In the startDownload chain the listener is a LoadCallback,
 * so success leads to buildItems. A failure sets the owner's localCopies to null before the error
 * is reported.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.DownloadListener;

class PrepareTask implements Runnable {

    final PackageCacheUpdater owner;
    final DownloadListener listener;
    final String key;

    PrepareTask(PackageCacheUpdater owner, DownloadListener listener, String key){
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onExecute();
        }

        try {
            this.owner.isFileAbsent(key);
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

        if (listener != null) {
            listener.onFinish();
        }
    }
}
