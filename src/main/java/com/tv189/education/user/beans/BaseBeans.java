/*
 * Serializable base of the reply beans below: the code and message fields they inherit, both
 * printed by toString.
 */
package com.tv189.education.user.beans;

import java.io.Serializable;

public class BaseBeans implements Serializable {

	private String code;// 返回码，"0"为成功
	private String msg;// 返回信息

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "BaseBeans [code=" + code + ", msg=" + msg + "]";
	}
}
