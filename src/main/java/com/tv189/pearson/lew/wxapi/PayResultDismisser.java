/*
 * Runs after the pay-result dialog has been shown. If the activity is still alive, it dismisses
 * the dialog and calls jumpToPage with the stored result type.
 */
package com.tv189.pearson.lew.wxapi;

import android.app.AlertDialog;
import android.os.Build;

class PayResultDismisser implements Runnable {
    final WXPayEntryActivity activity;
    final AlertDialog dialog;
    final int resultType;

    PayResultDismisser(WXPayEntryActivity activity,AlertDialog dialog,int resultType) {
        this.activity = activity;
        this.dialog = dialog;
        this.resultType = resultType;
    }

    @Override
    public void run() {
        // isDestroyed exists only from API 17 on, so on API 16 and below only isFinishing is
        // checked.
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT <= 16 || !activity.isDestroyed())) {
            dialog.dismiss();
            activity.jumpToPage(resultType);
        }
    }
}
