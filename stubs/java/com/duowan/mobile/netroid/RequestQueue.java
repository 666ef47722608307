/*
 * Stand-in for Netroid's RequestQueue (com.duowan.mobile.netroid, no served artifact): a pool of
 * threads that run added requests in order: from the DiskCache, from the request's own perform(),
 * or over the Network.
 */
package com.duowan.mobile.netroid;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestQueue {
	private final Network mNetwork;
	private final DiskCache mCache;
	private final Thread[] mDispatchers;
	private final BlockingQueue<Request<?>> mQueue = new LinkedBlockingQueue<Request<?>>();
	private volatile boolean mQuit;

	public RequestQueue(Network network, int threadPoolSize, DiskCache cache) {
		mNetwork = network;
		mCache = cache;
		mDispatchers = new Thread[threadPoolSize];
	}

	public void start() {
		if (mDispatchers.length > 0 && mDispatchers[0] != null) {
			return;
		}
		mQuit = false;
		for (int i = 0; i < mDispatchers.length; i++) {
			mDispatchers[i] = new Thread("Netroid-" + i) {
				@Override
				public void run() {
					while (!mQuit) {
						try {
							dispatch(mQueue.take());
						} catch (InterruptedException e) {
							// stop() was called
						}
					}
				}
			};
			mDispatchers[i].start();
		}
	}

	public void stop() {
		mQuit = true;
		for (int i = 0; i < mDispatchers.length; i++) {
			if (mDispatchers[i] != null) {
				mDispatchers[i].interrupt();
				mDispatchers[i] = null;
			}
		}
	}

	public <T> Request<T> add(Request<T> request) {
		mQueue.add(request);
		return request;
	}

	private <T> void dispatch(Request<T> request) {
		Listener<T> listener = request.getListener();
		if (request.isCanceled()) {
			Delivery.cancel(listener);
			return;
		}
		Delivery.preExecute(listener);
		try {
			NetworkResponse response = null;
			boolean cacheable = mCache != null && request.shouldCache();
			if (cacheable) {
				byte[] data = mCache.get(request.getUrl());
				if (data != null) {
					response = new NetworkResponse(data, null);
				}
			}
			if (response == null) {
				response = request.perform();
			}
			if (response == null) {
				response = mNetwork.performRequest(request);
				if (cacheable && !request.isCanceled() && response.data != null) {
					mCache.put(request.getUrl(), response.data);
				}
			}
			if (request.isCanceled()) {
				Delivery.cancel(listener);
				return;
			}
			Delivery.success(request, request.parseNetworkResponse(response));
		} catch (NetroidError e) {
			if (request.isCanceled()) {
				Delivery.cancel(listener);
			} else {
				Delivery.error(listener, e);
			}
		} catch (RuntimeException e) {
			Delivery.error(listener, new NetroidError(e));
		}
	}
}
