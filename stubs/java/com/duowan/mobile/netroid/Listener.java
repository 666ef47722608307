/*
 * Stand-in for Netroid's Listener (com.duowan.mobile.netroid, no served artifact).
 * Callbacks of one request, all on the main thread: onPreExecute when it starts, onProgressChange
 * while a file downloads, then one of onSuccess / onError / onCancel, then onFinish.
 */
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

	public void onPreExecute() {
	}

	public void onFinish() {
	}

	public abstract void onSuccess(T response);

	public void onError(NetroidError error) {
	}

	public void onCancel() {
	}

	public void onProgressChange(long fileSize, long downloadedSize) {
	}
}
