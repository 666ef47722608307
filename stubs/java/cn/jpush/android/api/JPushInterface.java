/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api, no served artifact): the intent
 * actions and extras that a push receiver reads, and the calls that start push for the app and
 * address it by alias. No push service runs in this build; deliver() plays the push server's part
 * and hands a push for the alias set here to the app's receivers as the SDK's broadcast.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static Context context;
	private static String alias;

	private JPushInterface() {
	}

	/** Starts push for the app; pushes reach it once an alias is set. */
	public static synchronized void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static synchronized void setAlias(Context ctx, int sequence, String newAlias) {
		alias = newAlias;
	}

	public static synchronized void deleteAlias(Context ctx, int sequence) {
		alias = null;
	}

	/**
	 * A push addressed to an alias: broadcast to the app with the action, the app's package as
	 * category and the extras, when push is started and the alias is this app's. Returns whether
	 * it was delivered.
	 */
	public static synchronized boolean deliver(String toAlias, String action, Bundle extras) {
		if (context == null || alias == null || !alias.equals(toAlias)) {
			return false;
		}
		Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtras(extras);
		context.sendBroadcast(intent);
		return true;
	}
}
