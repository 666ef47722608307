/*
 * Stand-in for UMeng's SocializeUtils (com.umeng.socialize.utils, no served artifact): shows and
 * closes a progress dialog without failing when its window is gone.
 */
package com.umeng.socialize.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class SocializeUtils {

	public static void safeShowDialog(Dialog dialog) {
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		Context context = dialog.getContext();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog.show();
	}

	public static void safeCloseDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
