/*
 * Stand-in for UMeng's UMShareAPI (com.umeng.socialize, no served artifact). The platform SDKs that
 * sign in through WeChat or QQ are not in this build, so a sign-in reports an error to its listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;

public class UMShareAPI {
	private final Context context;

	private UMShareAPI(Context context) {
		this.context = context;
	}

	public static UMShareAPI get(Context context) {
		return new UMShareAPI(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	public UMSSOHandler getHandler(SHARE_MEDIA platform) {
		return new UMSSOHandler(context, platform);
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		fail(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		fail(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
	}

	private void fail(SHARE_MEDIA platform, int action, UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(platform);
		listener.onError(platform, action, new IllegalStateException(platform + " sign-in is not available"));
	}

	/** No platform screen is ever started, so there is no result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void release() {
	}
}
