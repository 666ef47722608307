/*
 * Stand-in for Netroid's ImageRequest (com.duowan.mobile.netroid.request, no served artifact):
 * loads an image and decodes it no larger than maxWidth x maxHeight (0 means no limit).
 * Subclasses override perform() to read the bytes from somewhere other than the network.
 */
package com.duowan.mobile.netroid.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

public class ImageRequest extends Request<Bitmap> {
	private final int mMaxWidth;
	private final int mMaxHeight;

	public ImageRequest(String url, int maxWidth, int maxHeight) {
		super(url, null);
		mMaxWidth = maxWidth;
		mMaxHeight = maxHeight;
	}

	@Override
	public boolean shouldCache() {
		return true;
	}

	@Override
	protected Bitmap parseNetworkResponse(NetworkResponse response) throws NetroidError {
		byte[] data = response.data;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		while ((mMaxWidth > 0 && options.outWidth / (sampleSize * 2) >= mMaxWidth)
				|| (mMaxHeight > 0 && options.outHeight / (sampleSize * 2) >= mMaxHeight)) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null) {
			throw new NetroidError("Cannot decode the image at " + getUrl());
		}
		return bitmap;
	}
}
