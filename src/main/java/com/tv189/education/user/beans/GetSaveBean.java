/*
 * Holds an int type, an array of keys and two callback names (successCb, errorCb) behind plain
 * accessors; setKeys keeps the caller's array itself, so later edits to that array show through
 * here.
 */
package com.tv189.education.user.beans;

public class GetSaveBean {

	private int type;
	private String successCb;
	private String errorCb;
	private String[] keys;
	public String getErrorCb() {
		return errorCb;
	}
	public String[] getKeys() {
		return keys;
	}
	public String getSuccessCb() {
		return successCb;
	}
	public int getType() {
		return type;
	}
	public void setErrorCb(String errorCb) {
		this.errorCb = errorCb;
	}
	public void setKeys(String[] keys) {
		this.keys = keys;
	}
	public void setSuccessCb(String successCb) {
		this.successCb = successCb;
	}
	public void setType(int type) {
		this.type = type;
		
	}
}
