/*
 * Part of the Netroid stand-in (com.duowan.mobile.netroid, no served artifact): posts the callbacks
 * of a Listener to the main thread. A terminal callback is always followed by onFinish.
 */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

public final class Delivery {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private Delivery() {
	}

	public static void preExecute(final Listener<?> listener) {
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onPreExecute();
			}
		});
	}

	public static void progress(final Listener<?> listener, final long fileSize, final long downloadedSize) {
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onProgressChange(fileSize, downloadedSize);
			}
		});
	}

	public static <T> void success(final Listener<T> listener, final T response) {
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(response);
				listener.onFinish();
			}
		});
	}

	/** As success, but a request canceled before the main thread gets to it reports onCancel instead. */
	public static <T> void success(final Request<T> request, final T response) {
		final Listener<T> listener = request.getListener();
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (request.isCanceled()) {
					listener.onCancel();
				} else {
					listener.onSuccess(response);
				}
				listener.onFinish();
			}
		});
	}

	public static void error(final Listener<?> listener, final NetroidError error) {
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(error);
				listener.onFinish();
			}
		});
	}

	public static void cancel(final Listener<?> listener) {
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
				listener.onFinish();
			}
		});
	}
}
