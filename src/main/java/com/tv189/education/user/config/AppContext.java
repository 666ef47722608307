package com.tv189.education.user.config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tv189.education.user.util.UserPrefs;

/**
 * The account module's application: holds the running instance for code that has no context of
 * its own, the id of the logged-in user and the few app-wide events.
 */
public class AppContext extends Application {

	private static final String TAG = "AppContext";

	private static AppContext instance;

	private static String userId;	//当前登录用户ID

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static AppContext getApplication() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static void setUserId(String id) {
		userId = id;
		instance.onUserSignedIn(id);
	}

	/**
	 * 用户登录后调用；应用据此为该用户设置推送等
	 */
	protected void onUserSignedIn(String id) {
	}

	/**
	 * 记录一次应用事件（如 "printLog"）
	 */
	public static void onEvent(String event) {
		Log.i(TAG, "event: " + event + " user: " + userId);
	}

	/**
	 * 应用级事件："startMainActivity" 重新打开主界面
	 */
	public static void postEvent(String event) {
		onEvent(event);
		if ("startMainActivity".equals(event)) {
			Intent intent = new Intent().setClassName(instance, "com.tv189.pearson.activity.MainActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			instance.startActivity(intent);
		}
	}

	/**
	 * 登录失效：清除本地token和用户ID，下次进入主界面时重新登录
	 */
	public static void reset() {
		userId = null;
		UserPrefs.getInstance(instance).saveString("token", "");
	}
}
