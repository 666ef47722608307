/*
 * Holds three host strings, apihost, reshost and uploadhost, each only set and returned, with no
 * validation or defaults.
 */
package com.tv189.pearson.beans;

public class HostEntity {

	private String apihost;
	private String reshost;
	private String uploadhost;

	public String getApihost() {
		return apihost;
	}

	public String getReshost() {
		return reshost;
	}

	public String getUploadhost() {
		return uploadhost;
	}

	public void setApihost(String apihost) {
		this.apihost = apihost;
	}

	public void setReshost(String reshost) {
		this.reshost = reshost;
	}

	public void setUploadhost(String uploadhost) {
		this.uploadhost = uploadhost;
	}
}
