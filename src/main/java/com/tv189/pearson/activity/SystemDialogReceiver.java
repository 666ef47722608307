/*
 * Listens for the close-system-dialogs broadcast. When its reason is the home key or the recent
 * apps list, it broadcasts a request to stop all book downloads.
 */
package com.tv189.pearson.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SystemDialogReceiver extends BroadcastReceiver {
	String SYSTEM_REASON = "reason";
	String SYSTEM_HOME_KEY = "homekey";
	String SYSTEM_RECENT_APPS = "recentapps";

	final MainActivity activity;

	SystemDialogReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null){
			return;
		}
		String reason;
		// Other actions and other reasons, including a missing reason extra, are ignored.
		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			reason = intent.getStringExtra(SYSTEM_REASON);
			// TextUtils.equals accepts a null reason.
			if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
				activity.sendBroadcast(new Intent("STOP_ALL_BOOK_DOWNLOAD"));
			} else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
				activity.sendBroadcast(new Intent("STOP_ALL_BOOK_DOWNLOAD"));
			}
		}
	}
}
