/*
 * Loads the file paths of external images on a background thread and keeps the list across loader
 * starts. loadInBackground queries the media provider. deliverResult sends every result through
 * setImages, which stores it and passes it on only while the loader is started. Reset and
 * cancellation clear lists that are no longer kept.
 */
package com.tv189.pearson.views;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.AsyncTaskLoader;

import com.tv189.pearson.beans.ImageBean;

import java.util.ArrayList;
import java.util.Collections;

public class ImageLoader2 extends AsyncTaskLoader<ArrayList<ImageBean>> {

	private ArrayList<ImageBean> images = null;

	public ImageLoader2(Context context) {
		super(context);
	}

	@Override
	public void deliverResult(ArrayList<ImageBean> data) {
		// setImages applies the reset and replacement rules and then calls super.deliverResult, so
		// it never calls back into this override.
		setImages(data);
	}

	/**
	 * If isReset() is true, the incoming list is cleared and not kept. The previous list is cleared only
	 * when a different list replaces it, so passing the current list again leaves it intact.
	 */
	public void setImages(ArrayList<ImageBean> images) {
		if (isReset()) {
			if (images != null) {
				images.clear();
			}
			return;
		}
		ArrayList<ImageBean> oldImages = this.images;
		this.images = images;
		if (isStarted()) {
			super.deliverResult(images);
		}
		if (oldImages != null && oldImages != this.images) {
			oldImages.clear();
		}
	}

	@Override
	public void onCanceled(ArrayList<ImageBean> images) {
		clearImages(images);
	}

	public void clearImages(ArrayList<ImageBean> oldImages) {
		if (oldImages != null) {
			oldImages.clear();
		}
	}

	@Override
	public ArrayList<ImageBean> loadInBackground() {
		return queryImages();
	}

	/**
	 * Returns all external images, newest first.
	 */
	public ArrayList<ImageBean> queryImages() {
		ArrayList<ImageBean> result = new ArrayList<>();
		ContentResolver resolver = getContext().getContentResolver();
		String[] IMAGE_PROJECTION = { Media.DATA, Media._ID };
		// Rows come back in ascending _ID order and are reversed at the end, so the list runs from
		// highest _ID to lowest.
		Cursor imageCursor = resolver.query(Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,
				MediaStore.Images.Media._ID);

		if (null != imageCursor && imageCursor.getCount() > 0) {
			while (imageCursor.moveToNext()) {
				int dataColumn = imageCursor.getColumnIndex(Media.DATA);
				// Only the DATA column, the file path, is read.
				ImageBean entity = new ImageBean(imageCursor.getString(dataColumn), false);
				result.add(entity);
			}
		}
		// The cursor is closed whether or not any rows were found.
		if (imageCursor != null) {
			imageCursor.close();
		}
		Collections.reverse(result);
		return result;
	}

	@Override
	protected void onStartLoading() {
		// A cached non-empty list is delivered again at once; an empty one is not redelivered.
		if (images != null && images.size() > 0) {
			setImages(images);
		}
		// A new query runs when content changed while stopped or when nothing is cached yet.
		if (takeContentChanged() || images == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		// The list is cleared and nulled, so the next start finds no cache and forces a fresh
		// query.
		if (images != null) {
			images.clear();
			images = null;
		}
	}
}
