/*
 * Describes the remote scoring server settings and serialises them. The three constructors chain
 * down to the four-argument one, which clamps both timeouts to floors. enable starts true from the
 * instance initializer.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Cloud {
	private int connectTimeout; // 连接超时时长
	private String server;
	private String serverList;
	private boolean enable;
	private int serverTimeout; // 评分超时时长
	{
		setEnable(true);
	}

	public Cloud(String server) {
		this(server, 20, 60);
	}

	/**
	 * Passes an empty server list, so toJsonObject emits an empty "serverList" unless it is reset
	 * later.
	 */
	public Cloud(String server, int connectTimeout,
			int serverTimeout) {
		this(server, "", connectTimeout, serverTimeout);
	}
	
	public Cloud(String server, String serverList, int connectTimeout, int serverTimeout) {
		setServer(server);
		setServerList(serverList);
		// Values below the floors are raised: connectTimeout 5 becomes 20 and serverTimeout 30
		// becomes 60, while 90 stays 90. The public setters bypass this clamp.
		setConnectTimeout(Math.max(connectTimeout, 20));
		setServerTimeout(Math.max(serverTimeout, 60));
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public String getServer() {
		return server;
	}

	public String getServerList() {
		return serverList;
	}

	public int getServerTimeout() {
		return serverTimeout;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setServerList(String serverList) {
		this.serverList = serverList;
	}

	public void setServerTimeout(int serverTimeout) {
		this.serverTimeout = serverTimeout;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		// enable is written as 1 or 0 rather than as a boolean.
		j.put("enable", isEnable() ? 1 : 0);

		// A null server makes the whole cloud block fail with JSONException.
		if (getServer() != null) {
			j.put("server", getServer());
		}else{
			throw new JSONException("cloud server is null.");
		}

		// serverList is optional and is omitted when null.
		if (getServerList() != null) {
			j.put("serverList", getServerList());
		}

		j.put("connectTimeout", getConnectTimeout());
		j.put("serverTimeout", getServerTimeout());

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
