/*
 * Follows the preparation of a whole book in the service's downloader and turns the outcome into
 * the service's unit tables. On success it builds a DownloadItem for each UnitHandler from its
 * remote and local unit data and attaches a UnitProgressListener. It stores the item and the
 * handler under the unit key in downloadingBooks and unitTasks, then calls init on the download
 * callback. On error it reports a removal, clears initialized and schedules a SyncUnitsTask that
 * asks the binder to delete each listed unit. beforeExecute and afterFinish bracket the run with
 * addUnit and openUnit, passing id "0", code 8 and no item.
 */
package com.tv189.pearson.service;

import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.update.ilip.unit.UnitHandler;
import com.tv189.pearson.update.ilip.unit.UpdateListener;
import com.tv189.pearson.utils.LogUtils;

import java.util.List;

class BookPrepareListener extends UpdateListener {

    /**
     * SyncUnitsTask and UnitProgressListener reach the service through this field.
     */
    final BackgroudDownloadService service;

    BookPrepareListener(BackgroudDownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void afterError(Throwable e) {
        try {
            if (service.callbackRef != null
                    && service.callbackRef.get() != null) {
                service.callbackRef.get().removeUnit(null, "0", 8);

            }

        } catch (RemoteException e1) {
            e1.printStackTrace();
        } finally {
            // Scheduled in finally, so the delayed sync is queued even if removeUnit throws; new
            // Handler() binds to the calling thread's Looper, so this handler must run on a thread
            // that has one.
            new Handler().postDelayed(new SyncUnitsTask(this), 700);
        }

        // Cleared so the next registerDownloadListener prepares the book again instead of only
        // refreshing.
        service.initialized = false;

        LogUtils.errorWithThrowable("BDService", e, "crash", service.formatError(e));
        ToastUtils.showToast(service.getBaseContext(), service.getString(R.string.book_manager_prepare_error));

    }

    @Override
    public void afterSuccess() {
        // downloadingBooks is emptied so units missing from this run are dropped; unitTasks is not
        // cleared and keeps handlers whose keys are not overwritten below.
        if (service.downloadingBooks.size() > 0) {

            service.downloadingBooks.clear();
        }
        List<UnitHandler> units = service.downloader
                .getUnits();
        for (UnitHandler unitHandler : units) {
            Log.i("BDService", "===========" + unitHandler.getVersion() + " UnitId:" + unitHandler.getKey());
            // Progress from each unit is routed to service.updateDownloadProgress through this
            // listener.
            unitHandler.setDataSource(new UnitProgressListener(this, unitHandler));
            DownloadItem item = new DownloadItem();
            if (unitHandler.getRemoteUnit() != null
                    && !TextUtils.isEmpty(unitHandler.getRemoteUnit()
                    .getUtopic()))
                item.setDownloadId(unitHandler.getRemoteUnit()
                        .getUtopic());
            item.setSavePath(unitHandler.getDirectory()
                    .toString());
            // Status starts as the handler's canUpdate flag as text, for example "true", and is
            // replaced by the remote status when that is non-empty.
            item.setStatus(String.valueOf(unitHandler.canUpdate()));
            item.setDownLoadInfo(unitHandler
                    .getDownloadInfo());
            if (unitHandler.getRemoteUnit() != null) {
                // Keeps at most the first 10 characters. A shorter value is kept whole.
                if (!TextUtils.isEmpty(unitHandler.getRemoteUnit().getValidityPeriod()))
                    item.setValidTime(unitHandler
                            .getRemoteUnit()
                            .getValidityPeriod()
                            .substring(
                                    0,
                                    Math.min(10, unitHandler.getRemoteUnit().getValidityPeriod().length())));
                if (!TextUtils.isEmpty(unitHandler.getRemoteUnit().getStatus()))
                    item.setStatus(unitHandler.getRemoteUnit().getStatus());
            }
            item.setPercents(unitHandler.getProgress());
            item.setUpdating(unitHandler.isUpdating());
            item.setFirstDownload(unitHandler.isEnabled());
            // NEED_UPDATE and NEW mark the item paused, and only NEW also marks it selected: a NEW
            // unit gets paused true and selected true, a NEED_UPDATE unit gets paused true and
            // selected false, and any other state gets false for both.
            if (unitHandler.getState().equals(
                    UnitHandler.UpdateState.NEED_UPDATE) || unitHandler.getState().equals(
                    UnitHandler.UpdateState.NEW)) {
                item.setPaused(true);
            } else {
                item.setPaused(false);
            }
            if (unitHandler.getState().equals(
                    UnitHandler.UpdateState.NEW)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            Log.i("BDService", "mBookItem.isUpdating()" + unitHandler.getKey() + unitHandler.isUpdating() + "BDService" + "onStartCommand");
            item.setUnitId(unitHandler.getKey());
            item.setUrl(unitHandler.getUnit().getUtopic());
            item.setSortKey(unitHandler.getUnit().getUnitName());
            // The service's bookId is stamped on the item and on the local and remote units, so
            // all three carry the book this run prepared.
            item.setBookId(service.bookId);
            if (unitHandler.getLocalUnit() != null) {
                unitHandler.getLocalUnit().setBookId(service.bookId);
            }
            if (unitHandler.getRemoteUnit() != null) {
                unitHandler.getRemoteUnit().setBookId(service.bookId);
            }
            service.downloadingBooks.put(unitHandler.getKey(), item);
            service.unitTasks.put(unitHandler.getKey(), unitHandler);
        }
        Log.i("BDService", "mDownloadingBookList.size:" + service.downloadingBooks.size());
        try {
            if (service.callbackRef != null
                    && service.callbackRef.get() != null) {
                // initialized becomes true only after init returns; with no callback it keeps its
                // previous value, and a RemoteException sets it to false.
                service.callbackRef.get().init();
                service.initialized = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            service.initialized = false;
        }
    }

    @Override
    public void afterFinish() {
        try {
            if (service.callbackRef != null
                    && service.callbackRef.get() != null) {
                // Closes the bracket opened in beforeExecute, with the same id "0" and code 8.
                service.callbackRef.get().openUnit("0", 8);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeExecute() {
        super.beforeExecute();
        try {
            if (service.callbackRef != null && service.callbackRef.get() != null) {
                service.callbackRef.get().addUnit(null, "0", 8);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterExecute() {
        super.afterExecute();
    }

}
