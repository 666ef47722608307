/*
 * Part of the Netroid stand-in (com.duowan.mobile.netroid.request, no served artifact): downloads a
 * url into "<file>.tmp", resuming from the bytes already there, reports progress, and renames the
 * temp file to the target file when complete.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Delivery;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class FileDownloadRequest extends Request<Void> {
	private static final long PROGRESS_INTERVAL_MS = 200;

	private final File mStoreFile;
	private final File mTemporaryFile;

	public FileDownloadRequest(String storeFilePath, String url) {
		super(url, null);
		mStoreFile = new File(storeFilePath);
		mTemporaryFile = new File(storeFilePath + ".tmp");
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = super.getHeaders();
		headers.put("Accept-Encoding", "identity");
		if (mTemporaryFile.length() > 0) {
			headers.put("Range", "bytes=" + mTemporaryFile.length() + "-");
		}
		return headers;
	}

	@Override
	public byte[] handleResponse(HttpURLConnection connection) throws IOException {
		// 206 continues the temp file; any other success code sends the whole file again.
		boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
		long downloaded = append ? mTemporaryFile.length() : 0;
		long length = connection.getContentLengthLong();
		long fileSize = length < 0 ? -1 : downloaded + length;

		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(mTemporaryFile, append);
		try {
			byte[] buffer = new byte[8192];
			long lastReport = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				if (isCanceled()) {
					return null;
				}
				out.write(buffer, 0, count);
				downloaded += count;
				long now = System.currentTimeMillis();
				if (now - lastReport >= PROGRESS_INTERVAL_MS) {
					lastReport = now;
					Delivery.progress(getListener(), fileSize, downloaded);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		if (isCanceled()) {
			return null;
		}
		Delivery.progress(getListener(), fileSize < 0 ? downloaded : fileSize, downloaded);
		if (mStoreFile.exists()) {
			mStoreFile.delete();
		}
		if (!mTemporaryFile.renameTo(mStoreFile)) {
			throw new IOException("Cannot move " + mTemporaryFile + " to " + mStoreFile);
		}
		return null;
	}

	@Override
	protected Void parseNetworkResponse(NetworkResponse response) {
		return null;
	}
}
