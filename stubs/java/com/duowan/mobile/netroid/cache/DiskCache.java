/*
 * Stand-in for Netroid's DiskCache (com.duowan.mobile.netroid.cache, no served artifact): keeps
 * response bodies as files under a folder, one per url, dropping the least recently used ones
 * when the folder grows past its size.
 */
package com.duowan.mobile.netroid.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCache {
	private final File mRootDirectory;
	private final long mMaxCacheSize;

	public DiskCache(File rootDirectory, int maxCacheSize) {
		mRootDirectory = rootDirectory;
		mMaxCacheSize = maxCacheSize;
	}

	public synchronized byte[] get(String key) {
		File file = fileFor(key);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			file.setLastModified(System.currentTimeMillis());
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	public synchronized void put(String key, byte[] data) {
		if (data.length > mMaxCacheSize || (!mRootDirectory.isDirectory() && !mRootDirectory.mkdirs())) {
			return;
		}
		File file = fileFor(key);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			file.delete();
		} finally {
			close(out);
		}
		trim();
	}

	private void trim() {
		File[] files = mRootDirectory.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > mMaxCacheSize; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private File fileFor(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(String.format("%02x", b & 0xff));
			}
			return new File(mRootDirectory, name.toString());
		} catch (NoSuchAlgorithmException | IOException e) {
			return new File(mRootDirectory, String.valueOf(key.hashCode()));
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
