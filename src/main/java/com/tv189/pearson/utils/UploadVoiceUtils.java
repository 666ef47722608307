/*
 * Starts UploadvoiceService with the file name, the path, the app's version code and the current
 * user's id, all as string extras.
 */
package com.tv189.pearson.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.service.UploadvoiceService;

public class UploadVoiceUtils {

	public static int getVersionCode(Context context) {
		PackageInfo pi = getPackageInfo2(context);
		return pi.versionCode;
	}

	private static PackageInfo getPackageInfo2(Context context) {
		PackageInfo pi;
		try {
			// The flag only shapes what extra data is returned. Any failure is printed and turns
			// into null.
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			pi = null;
			e.printStackTrace();
		}
		return pi;
	}

	public static void startUploadService(String filename, String path, Context context) {
		Intent intent = new Intent(context, UploadvoiceService.class);
		// Concatenating with "" turns a null argument into the text "null" rather than leaving the
		// extra null.
		intent.putExtra(UploadvoiceService.PARAMS_EXTRA, "" + filename);
		intent.putExtra(UploadvoiceService.SUFFIX_EXTRA, "" + path);
		intent.putExtra("version", String.valueOf("" + getVersionCode(context)));
		// The user id comes from the user loaded through UserPrefs for this context.
		intent.putExtra("uid", "" + UserPrefs.getInstance(context).loadUser().getUserId());
		context.startService(intent);
	}

}
