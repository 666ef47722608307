/*
 * Relays the package queue's events from startUpdate to the caller. On success it saves the unit's
 * config, so isConfigUpToDate and getState treat the unit as current, then clears updating. Error,
 * cancel and pause clear updating too, while progress and finish pass through unchanged.
 */
package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.DownloadListenerAdapter;

class UpdateCallback extends DownloadListenerAdapter {
    final DownloadListener listener;
    final UnitHandler handler;

    UpdateCallback(UnitHandler handler, DownloadListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onProgress(double progress, double max) {
        if (listener != null) {
            listener.onProgress(progress, max);
        }
    }

    @Override
    public void onError(Throwable t) {
        handler.updating = false;
        if (listener != null) {
            listener.onError(t);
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
        // Saved before the listener hears success, so for an UP_TO_DATE unit a getState call from
        // its handler reads NO_UPDATE.
        handler.saveConfig();
        handler.updating = false;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onPause() {
        handler.updating = false;
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
