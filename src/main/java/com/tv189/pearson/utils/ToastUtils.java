package com.tv189.pearson.utils;

import android.content.Context;

/**
 * The app's toasts go through the account module's ToastUtils (showToast is inherited).
 */
public class ToastUtils extends com.tv189.education.user.util.ToastUtils {

    public static void show(Context context, String message) {
        showToast(context, message);
    }
}
