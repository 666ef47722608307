/*
 * Holds one info string and three strings, errorCb, passField and successCb; every accessor only
 * stores or returns its field, with no parsing or checks.
 */
package com.tv189.pearson.beans;

public class H5AlipayBean {
	/**
	 * info is kept as one string; any structure inside it is read elsewhere.
	 */
	private String info;
	private String errorCb;
	private String passField;
	private String successCb;

	public String getErrorCb() {
		return errorCb;
	}

	public String getInfo() {
		return info;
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

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPassField(String passField) {
		this.passField = passField;
	}

	public void setSuccessCb(String successCb) {
		this.successCb = successCb;
	}
}
