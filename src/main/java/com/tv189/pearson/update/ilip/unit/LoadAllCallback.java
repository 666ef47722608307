/*
 * Receives the end of the unit-list download started by UnitManager.update. On success it wraps
 * each loaded UnitTask in a UnitHandler, adds it to the owner's units, then has updateNext prepare
 * them one by one. With no items, or on error, it clears the owner's loading flag and reports
 * straight to the listener.
 */
package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListenerAdapter;
import com.tv189.pearson.update.ilip.UnitTask;

import java.util.LinkedList;
import java.util.List;

class LoadAllCallback extends DownloadListenerAdapter {

    final UpdateListener listener;
    final UnitManager owner;
    final String key;

    LoadAllCallback(UnitManager owner, UpdateListener listener, String key) {
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onExecute() {
        if (listener != null) {
            listener.onExecute();
        }
    }

    @Override
    public void onError(Throwable t) {
        owner.loading = false;
        if (listener != null) {
            listener.onError(t);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onSuccess() {
        List<UnitTask> configs = owner.loader.getItems();
        if (configs.size() > 0) {
            for (UnitTask config : configs) {
                // Every handler shares the static UnitManager executor and the owner's logger.
                owner.units.add(new UnitHandler(config, UnitManager.executor,owner.listener));
            }

            // A new LinkedList is passed because updateNext removes from its front; passing
            // owner.units itself would empty the list that getUnits returns.
            owner.updateNext(key, new LinkedList<UnitHandler>(owner.units), listener);
        } else {
            owner.loading = false;
            if (listener != null) {
                listener.onSuccess();
            }
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
