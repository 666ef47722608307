/*
 * Carries the application key pair for a request. The constructor copies both values from the
 * AIConfig singleton, and toJsonObject emits them, refusing null values only when
 * CommonUtil.isRelease() is true.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;
import com.lanvatia.cube.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Key {

	static final String TAG = "Key";
	private String appKey;
	private String secretKey;
	private AIConfig mConfig;

	public Key() {
		setAppKey(getConfig().getAppKey());
		setSecretKey(getConfig().getSecretKey());
	}

	private AIConfig getConfig() {
		return mConfig == null ? (mConfig = AIConfig.getInstance()) : mConfig;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		// Outside release builds a null appKey passes through. In release builds it aborts
		// serialisation with JSONException, which toString turns into the default Object string.
		if(CommonUtil.isRelease() && getAppKey() == null) {
			throw new JSONException("appkey null.");
		}
		j.put("appKey", getAppKey());
		
		if(CommonUtil.isRelease() && getSecretKey() == null) {
			throw new JSONException("secretKey null.");
		}
		j.put("secretKey", getSecretKey());
		return j;
	}

	public String toString() {
		try {
			return toJsonObject().toString();
		} catch (Exception e) {
			return super.toString();
		}
	}
}
