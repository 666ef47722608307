/*
 * Stand-in for Netroid's NetroidError (com.duowan.mobile.netroid, no served artifact): why a request failed.
 */
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

	public NetroidError(String message) {
		super(message);
	}

	public NetroidError(Throwable cause) {
		super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
	}

	public String getMsg() {
		return getMessage();
	}
}
