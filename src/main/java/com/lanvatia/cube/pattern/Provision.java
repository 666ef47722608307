/*
 * Holds the provision file path, taken from AIConfig by the instance initializer, and emits it
 * under "provision".
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Provision {
	private String provisionPath;
	private AIConfig mConfig;

	{
		setProvisionPath(getConfig().getProvisionFile());
	}
	
	private AIConfig getConfig() {
		return mConfig == null ? (mConfig = AIConfig.getInstance()) : mConfig;
	}
	
	public String getProvisionPath() {
		return provisionPath;
	}

	public void setProvisionPath(String provisionPath) {
		this.provisionPath = provisionPath;
	}

	/**
	 * Only null is rejected, with JSONException. The path is not checked against the file system,
	 * and toString turns the failure into Object's default string.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		if(getProvisionPath() == null) {
			throw new JSONException("provision file not exist!");
		}
		j.put("provision", getProvisionPath());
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
