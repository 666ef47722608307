/*
 * Deletes a UnitPackageHandler's folders on an executor thread and reports each stage to an
 * optional listener. The handler goes back to IDLE whether clearing succeeds or throws. onFinish
 * follows onSuccess or onError in both cases.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.LocalCopy.LocalState;

class DeleteTask implements Runnable {

    final UnitPackageHandler owner;
    final DownloadListener listener;

    DeleteTask(UnitPackageHandler owner, DownloadListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onExecute();
        }
        try {
            this.owner.clearDirs();
            this.owner.state = LocalState.IDLE;
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            // This reset matters because override and delete start only from IDLE; without it, one
            // failed delete would block every later request on this handler.
            this.owner.state = LocalState.IDLE;
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
