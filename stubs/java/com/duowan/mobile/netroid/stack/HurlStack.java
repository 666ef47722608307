/*
 * Stand-in for Netroid's HurlStack (com.duowan.mobile.netroid.stack, no served artifact):
 * an HttpStack over java.net.HttpURLConnection.
 */
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.Request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HurlStack implements HttpStack {
	private static final int TIMEOUT_MS = 15000;

	private final String mUserAgent;
	private final SSLSocketFactory mSslSocketFactory;

	public HurlStack(String userAgent, SSLSocketFactory sslSocketFactory) {
		mUserAgent = userAgent;
		mSslSocketFactory = sslSocketFactory;
	}

	@Override
	public HttpURLConnection performRequest(Request<?> request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setRequestMethod("GET");
		if (mUserAgent != null) {
			connection.setRequestProperty("User-Agent", mUserAgent);
		}
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		if (mSslSocketFactory != null && connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setSSLSocketFactory(mSslSocketFactory);
		}
		return connection;
	}
}
