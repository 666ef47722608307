/*
 * Receives the callbacks of the local override that follows a successful download. It logs through
 * the handler and forwards execute, progress, error and success to the caller's listener; start,
 * cancel and pause keep the adapter's empty bodies.
 */
package com.tv189.pearson.update;

class OverrideListener extends DownloadListenerAdapter {
    /**
     * The download listener that started this override; gives access to both the handler and the
     * caller's listener.
     */
    final UpdateHandler<?>.ServerDownloadListener owner;

    OverrideListener(UpdateHandler<?>.ServerDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onExecute() {
        owner.handler.logger.log("UpdateHandler", owner.handler.toString() + " override execute");
        owner.handler.notifyState();
    }

    @Override
    public void onProgress(double totalSize, double downloadedSize) {
        if (owner.listener != null) {
            owner.listener.onProgress(totalSize, downloadedSize);
        }

        // Progress also goes to the handler's observers, just as it does during the download
        // itself.
        for (UpdateHandler.UpdateListener listener : owner.handler.listeners) {
            if (listener != null) {
                listener.onProgress(owner.handler, totalSize, downloadedSize);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        owner.handler.logger.log("UpdateHandler", owner.handler.toString() + " override error:" + error.toString());

        if (owner.listener != null) {
            owner.listener.onError(error);
        }
    }

    @Override
    public void onSuccess() {
        owner.handler.logger.log("UpdateHandler", owner.handler.toString() + " override success");

        if (owner.listener != null) {
            owner.listener.onSuccess();
        }
    }

    /**
     * Once the override ends, the server copy cleans up its download files with
     * OverrideFinishListener. Only that listener's onFinish ends the caller's sequence.
     */
    @Override
    public void onFinish() {
        owner.handler.serverCopy.cleanup(new OverrideFinishListener(this));
    }
}
