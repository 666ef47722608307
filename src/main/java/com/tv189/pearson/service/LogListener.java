/*
 * Sends the downloader's log messages to the Android log under the BDService tag, keeping only the
 * detail text.
 */
package com.tv189.pearson.service;

import android.util.Log;

import com.tv189.pearson.update.Logger2;

class LogListener implements Logger2 {

    final BackgroudDownloadService service;

    LogListener(BackgroudDownloadService service) {
        this.service = service;
    }

    @Override
    public void log(String message, String detail) {
        Log.i("BDService", detail);
    }

}
