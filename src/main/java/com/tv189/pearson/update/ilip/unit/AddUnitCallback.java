/*
 * Continues UnitManager's one-at-a-time preparation of units. When a unit's prepare succeeds, it
 * asks the owner to prepare the next handler from the shared pending list. On error it reports
 * onError then onFinish, and no further unit is prepared.
 */
package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.DownloadListenerAdapter;

import java.util.List;

class AddUnitCallback extends DownloadListenerAdapter {
    final DownloadListener callback;
    final List pending;
    final String name;
    final UnitManager owner;

    AddUnitCallback(UnitManager owner, String name, List pending, DownloadListener callback) {
        this.owner = owner;
        this.name = name;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            callback.onError(t);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onSuccess() {
        // updateNext has already removed the finished handler from pending, so this call moves on
        // to the new head of the list.
        owner.updateNext(name, pending, callback);
    }
}
