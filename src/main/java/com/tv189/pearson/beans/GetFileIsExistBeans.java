/*
 * Holds four strings, each only stored and returned by its paired getter and setter, with no
 * checks, so every field stays null until it is set.
 */
package com.tv189.pearson.beans;

public class GetFileIsExistBeans {

	private String errorCb;
	private String passField;
	private String params;
	private String successCb;

	public String getErrorCb() {
		return errorCb;
	}

	public String getParams() {
		return params;
	}

	public String getPassField() {
		return passField;
	}

	public String getSuccessCb() {
		return successCb;
	}

	public void setErrorCb(String errorCb) {
		this.errorCb = errorCb;
	}

	/**
	 * params stays one raw string; nothing here parses or splits it.
	 */
	public void setParams(String params) {
		this.params = params;
	}

	public void setPassField(String passField) {
		this.passField = passField;
	}

	public void setSuccessCb(String successCb) {
		this.successCb = successCb;
	}

}
