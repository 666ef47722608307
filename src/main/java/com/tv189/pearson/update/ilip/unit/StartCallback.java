/*
 * Watches the unit download that UnitHandler.update resumes. If the download succeeds and the
 * handler is still marked updating, it moves on to prepare with recheck true. Error, cancel and
 * pause clear the updating flag and report to the listener. Download progress is dropped; only a
 * -1 marker is sent on execute.
 */
package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListenerAdapter;

class StartCallback extends DownloadListenerAdapter {
    final UpdateListener listener;
    final UnitHandler handler;
    final String name;

    StartCallback(UnitHandler handler, UpdateListener listener, String key) {
        this.handler = handler;
        this.listener = listener;
        this.name = key;
    }

    @Override
    public void onExecute() {
        if (listener != null) {
            // A progress of -1 with max 0 is the same pair that getProgress returns for a unit
            // that is not UP_TO_DATE.
            listener.onProgress(-1.0d, 0);
        }
    }

    @Override
    public void onProgress(double progress, double max) {
    }

    @Override
    public void onError(Throwable t) {
        handler.updating = false;
        if (listener != null) {
            listener.onError(t);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onCancel() {
        handler.updating = false;
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onSuccess() {
        // stop() may have cleared updating during the download. In that case the listener sees a
        // pause and prepare is not called.
        if (!handler.updating) {
            if (listener != null) {
                listener.onPause();
            }
            return;
        }
        // 更新代码块
        handler.prepare(name, new StartSuccessCallback(this), true);
    }

    @Override
    public void onPause() {
        handler.updating = false;
        if (listener != null) {
            listener.onPause();
        }
    }
}
