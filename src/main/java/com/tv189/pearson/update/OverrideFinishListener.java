package com.tv189.pearson.update;

/**
 * Ends the download-and-override sequence after the server copy's cleanup: it re-sends state on
 * execute and finish, then gives the caller onFinish; cleanup errors are only printed.
 */
class OverrideFinishListener extends DownloadListenerAdapter {
    final OverrideListener parent;

    OverrideFinishListener(OverrideListener parent) {
        this.parent = parent;
    }

    @Override
    public void onExecute() {
        parent.owner.handler.notifyState();
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFinish() {
        parent.owner.handler.notifyState();

        if (parent.owner.listener != null) {
            parent.owner.listener.onFinish();
        }
    }
}
