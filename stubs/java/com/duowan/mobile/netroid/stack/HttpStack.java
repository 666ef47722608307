/*
 * Stand-in for Netroid's HttpStack (com.duowan.mobile.netroid.stack, no served artifact):
 * opens the HTTP connection of a request.
 */
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.Request;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface HttpStack {

	/** Opens a GET connection for the request with its headers; the caller reads and disconnects it. */
	HttpURLConnection performRequest(Request<?> request) throws IOException;
}
