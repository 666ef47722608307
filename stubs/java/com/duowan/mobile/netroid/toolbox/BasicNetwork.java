/*
 * Stand-in for Netroid's BasicNetwork (com.duowan.mobile.netroid.toolbox, no served artifact):
 * runs a request through its HttpStack and hands back the body of a 2xx response.
 */
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.HttpStack;

import java.io.IOException;
import java.net.HttpURLConnection;

public class BasicNetwork implements Network {
	private final HttpStack mHttpStack;
	private final String mDefaultCharset;

	public BasicNetwork(HttpStack httpStack, String defaultCharset) {
		mHttpStack = httpStack;
		mDefaultCharset = defaultCharset;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws NetroidError {
		HttpURLConnection connection = null;
		try {
			connection = mHttpStack.performRequest(request);
			int statusCode = connection.getResponseCode();
			if (statusCode < 200 || statusCode > 299) {
				throw new NetroidError("HTTP " + statusCode + " for " + request.getUrl());
			}
			byte[] data = request.handleResponse(connection);
			return new NetworkResponse(data, charsetOf(connection.getContentType()));
		} catch (IOException e) {
			throw new NetroidError(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private String charsetOf(String contentType) {
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
					return pair[1].trim();
				}
			}
		}
		return mDefaultCharset;
	}
}
