/*
 * Stand-in for UMeng's UMSSOHandler (com.umeng.socialize.handler, no served artifact): tells whether
 * the client app of a platform is installed on the device.
 */
package com.umeng.socialize.handler;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSSOHandler {
	private final Context context;
	private final SHARE_MEDIA platform;

	public UMSSOHandler(Context context, SHARE_MEDIA platform) {
		this.context = context;
		this.platform = platform;
	}

	public boolean isInstall() {
		String packageName;
		switch (platform) {
			case WEIXIN:
			case WEIXIN_CIRCLE:
				packageName = "com.tencent.mm";
				break;
			case QQ:
				packageName = "com.tencent.mobileqq";
				break;
			default:
				return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
