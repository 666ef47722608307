/*
 * Stand-in for Netroid's NetworkResponse (com.duowan.mobile.netroid, no served artifact):
 * the body of a response and the charset it is written in.
 */
package com.duowan.mobile.netroid;

public class NetworkResponse {
	public final byte[] data;
	public final String charset;

	public NetworkResponse(byte[] data, String charset) {
		this.data = data;
		this.charset = charset;
	}
}
