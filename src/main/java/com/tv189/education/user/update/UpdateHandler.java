/*
 * Runs the updater's download messages on the main thread: code 1 (progress) does nothing, 2
 * starts unpacking and shows a success toast, and 3 shows a failure toast.
 */
package com.tv189.education.user.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tv189.education.user.util.ToastUtils;

class UpdateHandler extends Handler {
    final AppUpdater owner;

    UpdateHandler(AppUpdater appUpdater) {
        // Its toasts belong on the main thread, whichever thread first asks for the updater.
        super(Looper.getMainLooper());
        owner = appUpdater;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Progress updates arrive after every read and are dropped here.
            case 1:
                break;
            case 2:
                owner.unpackUpdate();
                ToastUtils.showToast(owner.context, "配置更新成功");
                break;
            case 3:
                ToastUtils.showToast(owner.context, "配置资源失败");
                break;
        }
    }
}
