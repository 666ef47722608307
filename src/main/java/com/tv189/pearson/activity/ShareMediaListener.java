/*
 * Turns social share events from the share screen into logs and short toasts that name the
 * platform. A cancel always shows a toast. Errors and results show one only for platforms outside
 * a fixed list of twelve, and a WEIXIN_FAVORITE result gets its own toast text.
 */
package com.tv189.pearson.activity;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareMediaListener implements UMShareListener {
	
	final ShareMusicActivity activity;

	ShareMediaListener(ShareMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Log.i("ShareMusicActivity", "onCancel: " + platform);
		Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Log.i("ShareMusicActivity", "onError: " + platform + "Throwable:"
				+ t);
		// For the twelve listed platforms an error is only logged, not shown. The throwable's
		// message is logged only when a toast was shown and t is non-null.
		if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
				&& platform != SHARE_MEDIA.EMAIL
				&& platform != SHARE_MEDIA.FLICKR
				&& platform != SHARE_MEDIA.FOURSQUARE
				&& platform != SHARE_MEDIA.TUMBLR
				&& platform != SHARE_MEDIA.POCKET
				&& platform != SHARE_MEDIA.PINTEREST
				&& platform != SHARE_MEDIA.INSTAGRAM
				&& platform != SHARE_MEDIA.GOOGLEPLUS
				&& platform != SHARE_MEDIA.YNOTE
				&& platform != SHARE_MEDIA.EVERNOTE) {
			Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT)
					.show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Log.i("ShareMusicActivity", "onResult: " + platform);

		// Matched by enum name string. Every other platform goes through the same exclusion test
		// as onError.
		if (platform.name().equals("WEIXIN_FAVORITE")) {
			Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST
					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				Toast.makeText(activity, platform + " 分享成功啦",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		// Only logged; no toast is shown when sharing begins.
		Log.i("ShareMusicActivity", "onStart: " + platform);
	}

}
