/*
 * Receives the outcome of deleting one unit's downloaded data, started by setTaskPaused with
 * isChecked false. On failure it shows the error message, or a fixed string when the message is
 * empty, and reports removeUnit with code 4. On success it re-enables the unit's handler, marks
 * its list item as a first download again and reports updateUnit with code 4.
 */
package com.tv189.pearson.service;

import android.os.RemoteException;
import android.text.TextUtils;

import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.update.ilip.unit.UpdateListener;

class DeleteBookListener extends UpdateListener {

    final DownloadBinder binder;

    final String unitId;

    DeleteBookListener(DownloadBinder binder, String unitId) {
        this.binder = binder;
        this.unitId = unitId;
    }

    @Override
    public void afterError(Throwable throwable) {
        throwable.printStackTrace();
        if (TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showToast(binder.service, binder.service.getString(R.string.error_occur_when_deleting));
        } else {
            ToastUtils.showToast(binder.service, throwable.getMessage());
        }
        try {
            if (binder.service.callbackRef != null && binder.service.callbackRef.get() != null) {
                binder.service.callbackRef.get().removeUnit(binder.service.createDownloadItem(unitId), unitId, 4);

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterSuccess() {
        // Assumes unitId is present in both unitTasks and downloadingBooks; a missing key gives a
        // NullPointerException.
        binder.service.unitTasks.get(unitId).setEnabled(true);
        binder.service.downloadingBooks.get(unitId).setFirstDownload(true);
        if (binder.service.callbackRef != null && binder.service.callbackRef.get() != null) {
            try {
                binder.service.callbackRef.get().updateUnit(binder.service.createDownloadItem(unitId), unitId, 4);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
