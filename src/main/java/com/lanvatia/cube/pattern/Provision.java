package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;

import org.a.b;
import org.a.c;

public class Provision {
	private String provisionPath;
	private AIConfig mConfig;

	{
		// Taken from AIConfig at construction.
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

	public c toJsonObject() throws b {
		c j = new c();
		// Only null is checked here; whether the file is on disk is not.
		if(getProvisionPath() == null) {
			throw new b("provision file not exist!");
		}
		j.a("provision", getProvisionPath());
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
