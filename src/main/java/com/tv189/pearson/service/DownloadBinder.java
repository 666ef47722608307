/*
 * Implements the AIDL interface that clients bind to and turns each remote call into work on the
 * service's shared maps. Registering the download callback either refreshes the current book or
 * starts a full preparation. startDownload, setTaskPaused and deleteDownload look up the
 * UnitHandler for the id in unitTasks; the first two attach a BookDownloadListener or a
 * DeleteBookListener. Both client callbacks are kept only through weak references.
 */
package com.tv189.pearson.service;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tv189.pearson.ElipApp;
import com.tv189.pearson.aidl.BackgroundDownloadAidl;
import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.aidl.MyUnitAidl;
import com.tv189.pearson.aidl.UnitManager;

import java.lang.ref.WeakReference;
import java.util.Map;

class DownloadBinder extends BackgroundDownloadAidl.Stub {

    final BackgroudDownloadService service;

    DownloadBinder(BackgroudDownloadService service) {
        this.service = service;
    }

    @Override
    public Map getDownloadMap() {
        return service.downloadingBooks;
    }

    @Override
    public void registerUnitListener(MyUnitAidl briefcase) {
        service.bookCallbackRef = new WeakReference<MyUnitAidl>(briefcase);
    }

    @Override
    public void registerDownloadListener(UnitManager mgr) {
        Log.i("BDService", "registeCallback " + "bookId:" + service.bookId + " lastBookId:" + service.currentBookId);
        service.callbackRef = new WeakReference<UnitManager>(mgr);

        // The same book is already prepared: only refresh; otherwise prepare the new book
        if (service.initialized && (!service.initialized || service.currentBookId.equals(service.bookId))) {

            service.refreshDownloadingBooks();

        } else {
            // currentBookId is recorded before startDownloads, so a later registration for the
            // same book takes the refresh branch once preparation has set initialized.
            service.currentBookId = service.bookId;
            service.startDownloads();
        }
    }

    @Override
    public void startDownload(String unitId) {
        service.unitTasks.get(unitId).update(service.bookId, service.userBean.getUserId(), new BookDownloadListener(this, unitId));
    }

    @Override
    public void setTaskPaused(String unitId, boolean isChecked) {
        // Only unchecking deletes the unit's data; checking does nothing here.
        if (isChecked == false) {
            service.unitTasks.get(unitId).delete(new DeleteBookListener(this, unitId));
        }

    }

    @Override
    public void cancelAllDownloads() throws RemoteException {
        if (service.bookCallbackRef != null && service.bookCallbackRef.get() != null) {
            // Only forwards pendingCount to the book callback through setUnitIndex; no task is
            // stopped here.
            service.bookCallbackRef.get().setUnitIndex(service.pendingCount);
        }
    }

    @Override
    public void deleteDownload(String unitId) throws RemoteException {
        Log.i("BDService", "stopUpdate");
        service.unitTasks.get(unitId).stop();

        // Notification 3 is shown only when no unit is still updating after this stop.
        if (service.countUpdatingBooks() == 0) {
            service.stopForeground(true);
            service.showNotification(3);
        }
        DownloadItem item = service.createDownloadItem(unitId);
        if (TextUtils.isEmpty(item.getBookId())) {
            return;
        }
        if (!ElipApp.getInstance().getCurrentBookId().equals(item.getBookId())) {
            return;
        }
        if (service.callbackRef != null && service.callbackRef.get() != null) {
            service.callbackRef.get().saveUnit(service.createDownloadItem(unitId), unitId, 2);
        }
    }
}
