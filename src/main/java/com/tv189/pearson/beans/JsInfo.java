/*
 * Three public string fields read and written directly, with no accessors or defaults beyond null.
 */
package com.tv189.pearson.beans;

public class JsInfo {
	public String action;
	public String details;
	public String key;
}
