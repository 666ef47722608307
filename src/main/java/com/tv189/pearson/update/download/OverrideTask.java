/*
 * Installs a ZipPackage into a UnitPackageHandler on an executor thread and reports onExecute,
 * then onSuccess or onError, then onFinish to an optional listener.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.LocalCopy.LocalState;

class OverrideTask implements Runnable {

    final UnitPackageHandler owner;
    final DownloadListener listener;
    final ZipPackage pkg;

    OverrideTask(UnitPackageHandler owner, DownloadListener listener, ZipPackage pkg){
        this.owner = owner;
        this.listener = listener;
        this.pkg = pkg;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onExecute();
        }
        try {
            this.owner.installPackage(pkg);
            this.owner.state = LocalState.IDLE;
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            // The handler returns to IDLE even after a failed install, because override and delete
            // start only from IDLE; without this it would stay OVERRIDEING and refuse every later
            // request.
            this.owner.state = LocalState.IDLE;
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
