/*
 * Static helpers for files in the app's private files folder. They give the paths of the log
 * folder, the daily log file and the config file for an app key. They also copy a stream to a
 * file, read and write whole files as UTF-8 text, unpack zip streams and extract a licence asset
 * once. Every helper that writes a file creates its missing parent folders, except
 * writeFileAsString. The stream helpers close what they open, and copyInputStreamToFile also
 * closes the input it is given.
 */
package com.lanvatia.cube.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lanvatia.AIConfig;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * SDK的文件工具: 应用私有目录, 日志及配置文件, 文件读写, zip解压, 授权文件释放.
 */
public class FileHelper {

	private static final String TAG = "FileHelper";

	public static File getFilesDir(Context context) {
		return context.getFilesDir();
	}

	/**
	 * The log folder: AIConfig's log path when set, else files/log. It holds one folder per day
	 * (yyyyMMdd).
	 */
	public static File getLogFileDir(Application application) {
		String logPath = AIConfig.getInstance().getLogPath();
		// A configured path is used as given, for example "/sdcard/x/logs"; otherwise the folder
		// is files/log.
		File dir = logPath != null ? new File(logPath) : new File(getFilesDir(application), "log");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Today's log file, yyyyMMdd/yyyyMMdd.log under the log folder.
	 */
	public static File getLogFile(Application application) {
		// Locale.US keeps the digits ASCII on any device locale, so the folder and the file share
		// one eight-digit name.
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		File dir = new File(getLogFileDir(application), day);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, day + ".log");
	}

	/**
	 * The log configuration downloaded for the given app key.
	 */
	public static File getConfigFile(Application application, String appKey) {
		// For example, app key "k1" gives files/config_k1.xml.
		return new File(getFilesDir(application), "config_" + appKey + ".xml");
	}

	public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out;
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
		} catch (IOException e) {
			// Once the caller hands over the input stream, this method closes it, even when the
			// output file cannot be opened.
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closing the buffered stream flushes its last bytes to the file.
			out.close();
			in.close();
		}
	}

	public static String readFileAsString(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
			// across two 4096-byte reads comes out whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static void writeFileAsString(File file, String text) throws IOException {
		// Overwrites any existing content; the parent folder must already exist.
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * Unpacks the zip stream into the folder; entries that would land outside it are skipped.
	 */
	public static void unzip(InputStream in, File dir) throws IOException {
		// The separator is appended so that a sibling folder sharing the prefix, such as
		// /data/out2 beside /data/out, fails the startsWith test.
		String root = dir.getCanonicalPath() + File.separator;
		ZipInputStream zip = new ZipInputStream(in);
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File target = new File(dir, entry.getName());
				// The canonical path resolves "..", so an entry named "../x.txt" lands outside the
				// folder and is skipped.
				if (!target.getCanonicalPath().startsWith(root)) {
					continue;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
				try {
					byte[] buffer = new byte[8192];
					int n;
					// At the end of the current entry, read returns -1, so each file gets only its
					// own entry's bytes.
					while ((n = zip.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			// Closing the zip stream also closes the caller's input stream.
			zip.close();
		}
	}

	/**
	 * Copies the licence file from the app's assets into files/ unless it is already there, and
	 * points AIConfig's provision file at the copy.
	 */
	public static void extractProvisionOnce(Context context, String assetName) {
		File file = new File(getFilesDir(context), assetName);
		// An existing copy is kept as it is; the asset is copied again only after the file is
		// gone.
		if (!file.exists()) {
			try {
				copyInputStreamToFile(context.getAssets().open(assetName), file);
			} catch (IOException e) {
				// The partial file is deleted so the next call retries instead of keeping a
				// truncated copy; AIConfig is left unchanged on this path.
				file.delete();
				Log.w(TAG, "provision asset not extracted: " + assetName, e);
				return;
			}
		}
		// Runs both after a fresh copy and when the file already existed.
		AIConfig.getInstance().setProvisionFile(file.getAbsolutePath());
	}
}
