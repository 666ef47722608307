/*
 * Stand-in for Netroid's Request (com.duowan.mobile.netroid, no served artifact): one GET of a url,
 * run by a RequestQueue, whose result reaches its Listener on the main thread.
 */
package com.duowan.mobile.netroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {
	private final String mUrl;
	private Listener<T> mListener;
	private volatile boolean mCanceled;

	public Request(String url, Listener<T> listener) {
		mUrl = url;
		mListener = listener;
	}

	public String getUrl() {
		return mUrl;
	}

	public Listener<T> getListener() {
		return mListener;
	}

	public void setListener(Listener<T> listener) {
		mListener = listener;
	}

	/** Request headers, read when the connection is opened. */
	public Map<String, String> getHeaders() {
		return new HashMap<String, String>();
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	/** Whether a network response may be kept in and served from the queue's DiskCache. */
	public boolean shouldCache() {
		return false;
	}

	/** Produces the response without the network (e.g. from a local file), or null to go to the network. */
	public NetworkResponse perform() {
		return null;
	}

	/** Reads the body of a successful response. */
	public byte[] handleResponse(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				if (isCanceled()) {
					return null;
				}
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	protected abstract T parseNetworkResponse(NetworkResponse response) throws NetroidError;
}
