/*
 * Builds the user-identity block of a request from the user id held by the AIConfig singleton,
 * emitted under "userId".
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;
import com.lanvatia.cube.crash.CrashException;

import org.json.JSONException;
import org.json.JSONObject;

public class App {
	private AIConfig mConfig;
	private String userId;

	/**
	 * With ai true, a missing or empty configured id becomes "android_sdk2" and the constructor
	 * returns early. With ai false it throws CrashException instead.
	 */
	public App(boolean ai) {
		AIConfig config = getConfig();
		String config_userId = config.getUserId();
		if(ai) {
			if (config_userId == null || "".equals(config_userId)) {
				setUserId("android_sdk2");
				return;
			}
		} else {
			if (config_userId == null || "".equals(config_userId)) {
				throw new CrashException();
			}
		}
		
		setUserId(config_userId);
	}

	private AIConfig getConfig() {
		return mConfig == null ? mConfig = AIConfig.getInstance() : mConfig;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Null or empty falls back to "android_sdk", so once construction finishes userId is never
	 * null.
	 */
	public void setUserId(String userId) {
		this.userId = (userId == null || "".equals(userId)) ? "android_sdk"
				: userId;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject jobj = new JSONObject();
		jobj.put("userId", getUserId());
		return jobj;
	}

	public String toString() {
		try {
			return toJsonObject().toString();
		} catch (Exception e) {
			return super.toString();
		}
	}
}
