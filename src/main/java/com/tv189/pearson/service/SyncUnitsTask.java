package com.tv189.pearson.service;

import android.os.RemoteException;

/**
 * Delayed pass after a failed preparation. It hands items to setTaskPaused with false, which
 * deletes that unit's data through DeleteBookListener.
 */
class SyncUnitsTask implements Runnable {
    final BookPrepareListener prepareListener;

    SyncUnitsTask(BookPrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    @Override
    public void run() {
        if (prepareListener.service.downloadingBooks != null && prepareListener.service.downloadingBooks.size() > 0) {
            for (int i = 0; i < prepareListener.service.downloadingBooks.size(); i++) {
                try {
                    prepareListener.service.binder.setTaskPaused(
                            prepareListener.service.downloadingBooks.get(i).getUnitId(), false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
