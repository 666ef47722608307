/*
 * Carries an int code, a map of string values and two callback names (successCb, errorCb);
 * setDatas stores the given map itself, so it stays shared with the caller.
 */
package com.tv189.education.user.beans;

import java.util.Map;

public class SaveBean {
	private int code;
	private Map<String, String> datas;
	private String errorCb;
	public int getCode() {
		return code;
	}

	public Map<String, String> getDatas() {
		return datas;
	}

	public String getErrorCb() {
		return errorCb;
	}

	public String getSuccessCb() {
		return successCb;
	}

	private String successCb;

	public void setCode(int code) {
		this.code = code;
	}

	public void setDatas(Map<String, String> datas) {
		this.datas = datas;
	}

	public void setErrorCb(String errorCb) {
		this.errorCb = errorCb;
	}

	public void setSuccessCb(String successCb) {
		this.successCb = successCb;
	}
}
