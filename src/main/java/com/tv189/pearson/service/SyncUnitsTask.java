/*
 * Runs after a failed book preparation and asks the binder to delete the data of each unit still
 * listed in downloadingBooks by calling setTaskPaused with false.
 */
package com.tv189.pearson.service;

import android.os.RemoteException;

import com.tv189.pearson.aidl.DownloadItem;

import java.util.ArrayList;

class SyncUnitsTask implements Runnable {
    final BookPrepareListener prepareListener;

    SyncUnitsTask(BookPrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    @Override
    public void run() {
        if (prepareListener.service.downloadingBooks != null && prepareListener.service.downloadingBooks.size() > 0) {
            // Iterates over a copy of the values, so the map can change during the loop without a
            // ConcurrentModificationException.
            for (DownloadItem item : new ArrayList<>(prepareListener.service.downloadingBooks.values())) {
                try {
                    prepareListener.service.binder.setTaskPaused(
                            item.getUnitId(), false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
