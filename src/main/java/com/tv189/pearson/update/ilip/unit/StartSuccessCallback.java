/*
 * Runs after the recheck prepare that StartCallback starts. If the handler is still updating, it
 * begins the package update with startUpdate; otherwise it reports a pause. A prepare error clears
 * updating and sends onError then onFinish.
 */
package com.tv189.pearson.update.ilip.unit;

import android.util.Log;

import com.tv189.pearson.update.DownloadListenerAdapter;

class StartSuccessCallback extends DownloadListenerAdapter {
    final StartCallback startCallback;

    StartSuccessCallback(StartCallback startCallback) {
        this.startCallback = startCallback;
    }

    @Override
    public void onError(Throwable t) {
        startCallback.handler.updating = false;
        if (startCallback.listener != null) {
            startCallback.listener.onError(t);
        }
        if (startCallback.listener != null) {
            startCallback.listener.onFinish();
        }
    }

    @Override
    public void onSuccess() {
        Log.i("LiteUnitHandler", "onSuccess"+startCallback.handler.updating);
        // Checked again because stop() can clear updating while prepare loads the package list.
        if (!startCallback.handler.updating) {
            if (startCallback.listener != null) {
                startCallback.listener.onPause();
            }
            return;
        }
        // 更新代码块
        startCallback.handler.startUpdate(startCallback.listener);
    }
}
