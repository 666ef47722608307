package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.ilip.UnitConfigTask;
import com.tv189.pearson.update.ilip.entity.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the fetcher's result and turns each Unit into a UnitConfigTask whose download goes to the
 * loader's cache folder, which DirectoryFilter keeps out of the local unit folders.
 */
class UnitListCallback implements UnitManager.LoadCallback {

    final DownloadListener callback;
    final UnitManager.UnitLoader unitLoader;

    UnitListCallback(UnitManager.UnitLoader unitLoader, DownloadListener callback) {
        this.unitLoader = unitLoader;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // Only signals onExecute; success and finish come from onUnitsLoaded.
        if (callback != null) {
            callback.onExecute();
        }
    }

    @Override
    public void onUnitsLoaded(List<Unit> units) {
        // A null list clears serverCopies and an empty one yields an empty list. Either way the
        // callback reports success.
        if (units == null) {
            unitLoader.serverCopies = null;
        } else {
            unitLoader.serverCopies = new ArrayList<UnitConfigTask>(units.size());
            for (Unit unit : units) {
                unitLoader.serverCopies.add(new UnitConfigTask(unit,
                        unitLoader.cacheDir, unitLoader.executor, unitLoader.updateHelper,unitLoader.logger));
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }
}
