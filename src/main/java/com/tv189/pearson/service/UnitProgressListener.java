/*
 * Forwards each progress step of a unit's download to the service's updateDownloadProgress,
 * together with the UnitHandler this listener was created for; state changes are ignored.
 */
package com.tv189.pearson.service;

import com.tv189.pearson.update.UpdateHandler;
import com.tv189.pearson.update.ilip.unit.UnitHandler;

class UnitProgressListener implements UpdateHandler.UpdateListener {

    final BookPrepareListener prepareListener;

    final UnitHandler unit;

    UnitProgressListener(BookPrepareListener prepareListener, UnitHandler unit) {
        this.prepareListener = prepareListener;
        this.unit = unit;
    }

    @Override
    public void onStateChanged(UpdateHandler<?> fetcher, UpdateHandler.UpdateState state) {

    }

    @Override
    public void onProgress(UpdateHandler<?> fetcher,
                           double progress, double p) {
        prepareListener.service.updateDownloadProgress(unit, fetcher, progress, p);
    }

}
