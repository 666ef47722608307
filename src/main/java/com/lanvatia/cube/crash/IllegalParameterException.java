/*
 * An IllegalArgumentException that also carries an ErrorCode message, so a caller that catches it
 * can read the numeric code and its text through getErrorMsg.
 */
package com.lanvatia.cube.crash;

import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * 接口参数非法(为null或为空)时抛出.
 */
public class IllegalParameterException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	private final ErrorCode.ErrorMsg errorMsg;

	public IllegalParameterException(String message, ErrorCode.ErrorMsg errorMsg) {
		super(message);
		this.errorMsg = errorMsg;
	}

	public ErrorCode.ErrorMsg getErrorMsg() {
		return errorMsg;
	}
}
