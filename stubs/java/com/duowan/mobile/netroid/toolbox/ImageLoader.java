/*
 * Stand-in for Netroid's ImageLoader (com.duowan.mobile.netroid.toolbox, no served artifact):
 * loads images on a RequestQueue and keeps the decoded bitmaps in an ImageCache. Subclasses
 * override buildRequest to read some urls from elsewhere than the network.
 */
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.Delivery;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.ImageRequest;

public class ImageLoader {

	public interface ImageCache {
		Bitmap getBitmap(String key);

		void putBitmap(String key, Bitmap bitmap);
	}

	private final RequestQueue mRequestQueue;
	private final ImageCache mCache;

	public ImageLoader(RequestQueue queue, ImageCache cache) {
		mRequestQueue = queue;
		mCache = cache;
	}

	/** Loads the image at url no larger than maxWidth x maxHeight (0: no limit); the listener hears on the main thread. */
	public void get(String url, final Listener<Bitmap> listener, int maxWidth, int maxHeight) {
		final String cacheKey = "#W" + maxWidth + "#H" + maxHeight + url;
		Bitmap cached = mCache.getBitmap(cacheKey);
		if (cached != null) {
			Delivery.success(listener, cached);
			return;
		}
		ImageRequest request = buildRequest(url, maxWidth, maxHeight);
		request.setListener(new Listener<Bitmap>() {
			@Override
			public void onPreExecute() {
				listener.onPreExecute();
			}

			@Override
			public void onSuccess(Bitmap response) {
				mCache.putBitmap(cacheKey, response);
				listener.onSuccess(response);
			}

			@Override
			public void onError(NetroidError error) {
				listener.onError(error);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onFinish() {
				listener.onFinish();
			}
		});
		mRequestQueue.add(request);
	}

	public ImageRequest buildRequest(String url, int maxWidth, int maxHeight) {
		return new ImageRequest(url, maxWidth, maxHeight);
	}
}
