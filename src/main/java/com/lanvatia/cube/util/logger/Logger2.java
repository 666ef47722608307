/*
 * Each public level method funnels into log, which builds the text once and adds the stack trace
 * of a non-null throwable after a newline. Logcat output depends only on AIConfig's debug switch.
 * File output depends only on LogConfig's path and level range, so one line can go to either, both
 * or neither. Writes to the file are serialized on the class lock, and each one opens, appends and
 * closes the file.
 */
package com.lanvatia.cube.util.logger;

import android.util.Log;

import com.lanvatia.AIConfig;
import com.lanvatia.core.LogConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK日志: 调试开关打开时输出到logcat; 日志级别落在{@link LogConfig}的区间内时追加写入日志文件.
 */
public final class Logger2 {

	private static final String TAG = "AIEngine";

	/**
	 * The numbers order the levels for the range check and index NAMES, so their values must stay
	 * 0 to 4 in this order.
	 */
	private static final int TRACE = 0;
	private static final int INFO = 1;
	private static final int DEBUG = 2;
	private static final int WARN = 3;
	private static final int ERROR = 4;

	private static final String[] NAMES = { "TRACE", "INFO", "DEBUG", "WARN", "ERROR" };

	private Logger2() {
	}

	public static void trace(Throwable t, String msg) {
		log(TRACE, Log.VERBOSE, t, msg);
	}

	public static void info(Throwable t, String msg) {
		log(INFO, Log.INFO, t, msg);
	}

	public static void debug(Throwable t, String msg) {
		log(DEBUG, Log.DEBUG, t, msg);
	}

	public static void warn(Throwable t, String msg) {
		log(WARN, Log.WARN, t, msg);
	}

	public static void error(Throwable t, String msg) {
		log(ERROR, Log.ERROR, t, msg);
	}

	private static void log(int level, int priority, Throwable t, String msg) {
		String text = t == null ? msg : msg + '\n' + stackTrace(t);
		if (AIConfig.getInstance().isDebugEnable()) {
			Log.println(priority, TAG, text);
		}
		String path = LogConfig.logFilePath;
		// With fromLevel 2 and toLevel 4, a DEBUG line (2) is written and an INFO line (1) is not.
		if (path != null && level >= LogConfig.fromLevel && level <= LogConfig.toLevel) {
			// A new formatter for each line, since SimpleDateFormat is not thread-safe and log can
			// run on many threads.
			write(path, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
					+ " " + NAMES[level] + " " + text + "\n");
		}
	}

	private static synchronized void write(String path, String line) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			// Append mode keeps the earlier lines of the file.
			out = new FileOutputStream(file, true);
			out.write(line.getBytes("UTF-8"));
		} catch (IOException e) {
			// Goes straight to logcat rather than through log, so a file that cannot be written
			// never starts another file write.
			Log.w(TAG, "log file not writable: " + path);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static String stackTrace(Throwable t) {
		StringWriter writer = new StringWriter();
		// printStackTrace also prints the chain of causes.
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
