/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps crash records
 * as a JSON array in an app-private file. On a crash, while enabled, it reads that array, merges
 * the new throwable into it (a repeated stack trace only raises a count), rewrites the file and
 * starts a SendThread, waiting up to 2000 ms for it. Reading and sending the file happen while
 * holding both an in-process ReentrantLock and a FileLock on a second private file, taken by
 * acquireLock and dropped by releaseLock. reportEvent offers a second route that hands the cached
 * report to ReportCache and then deletes the file.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.core.config.CoreConfig;
import cn.jiguang.storage.ReportCache;
import cn.jiguang.log.Logger;
import cn.jiguang.util.AppInfo;
import cn.jiguang.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、catch异常后存入临时文件，并创建发送线程上报。
 * 2、当接收到send线程返回的成功结果时删除未发送文件
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Table of constant strings filled once in the static block; every JSON key, file name and log
	 * text in this class is looked up here by index.
	 */
	private static final String[] strings;

	static {
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// Entries keep their positions, so strings[n] always comes from encoded[n].
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		strings = decoded;
	}

	// 按位置循环异或还原字符串
	private static String decode(String s) {
		// Each char is XORed with one of five fixed keys chosen by its position mod 5, so
		// positions 0, 5 and 10 share the first key; the result is interned.
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 80;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 73;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * File lock held between a successful acquireLock and the matching releaseLock.
	 */
	private FileLock lockFile;

	/**
	 * Taken before the file lock so only one thread of this process at a time attempts it.
	 */
	private Lock lock = new ReentrantLock(); // 同步锁
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	// crash handler实例
	private static CrashHandler instance = new CrashHandler();
	// 程序的Context对象
	Context context;

	/**
	 * When false, uncaughtException records and sends nothing but still forwards the crash; the
	 * starting value comes from CoreConfig.
	 */
	public boolean enabled = true;

	// 保证只有一个CrashHandler实例
	private CrashHandler() {
		enabled = CoreConfig.isCrashLogEnabled();
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 把本次异常记入报告数组，相同堆栈只累加次数
	 *
	 * @return 永远不会返回null
	 */
	private JSONArray appendCrashRecord(Context appContext, JSONArray reports,
			Throwable throwable, String crashFrom) {
		// The full printed stack trace identifies a record: two crashes merge only when these
		// strings are exactly equal.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		String result = writer.toString();

		JSONObject recordJson = null;

		if (reports == null) {
			reports = new JSONArray();
		}
		// The short error text starts as crashFrom plus throwable.toString(); the split below may
		// replace it with the last piece that ends with either of two table suffixes, and a failed
		// split leaves it unchanged.
		String error = crashFrom + throwable.toString();
		try {
			String[] strArray = error.split(""); //$NON-NLS-1$
			if (strArray.length > 1) {
				for (int i = strArray.length - 1; i >= 0; i--) {
					if (strArray[i].endsWith(strings[10])
							|| strArray[i].endsWith(strings[5])) {
						error = strArray[i];
						break;
					}

				}
			}
		} catch (NullPointerException e) {
		} catch (PatternSyntaxException e) {
		}

		try {
			int index = -1;
			// recordJson is reset to null after every non-matching entry, so after the loop it is
			// non-null only on a match, which selects the branch below.
			for (int i = 0; i < reports.length(); i++) {
				recordJson = reports.optJSONObject(i);
				if (recordJson != null) {
					String stackTrace = recordJson.getString(strings[12]);

					if (result.equals(stackTrace)) {
						// 相同堆栈，次数加一
						index = recordJson.getInt(strings[13]) + 1;
						recordJson.put(strings[13], index);
						recordJson.put(strings[8],
								CoreConfig.getCurrentTime());

						// index now changes from the new count to the matched position, which
						// removeRecord needs.
						index = i;
						break;
					}
				}
				recordJson = null;
			}
			if (recordJson == null) {
				// A new record starts with count 1 plus the timestamp, stack trace and short error
				// text.
				recordJson = new JSONObject();

				recordJson.put(strings[8], CoreConfig.getCurrentTime());
				recordJson.put(strings[12], (Object) result);
				recordJson.put(strings[11], (Object) error);
				recordJson.put(strings[13], 1);
				if (context != null || appContext != null) {
					recordJson.put(strings[7], (Object) AppInfo.getAppKey(appContext));
				}
				if (context != null) {

					PackageInfo pi = context.getPackageManager()
							.getPackageInfo(context.getPackageName(),
									PackageManager.GET_ACTIVITIES);

					if (pi != null) {
						String versionName = pi.versionName == null ? strings[6]
								: pi.versionName;
						String versionCode = pi.versionCode + ""; //$NON-NLS-1$
						recordJson.put(strings[9], (Object) versionName);
						recordJson.put(strings[4], (Object) versionCode);
					}
				}

				reports.put(recordJson);
			} else {
				// The matched record is removed and appended again, so the array is ordered by
				// latest occurrence; with records [A, B, C] and a repeat of A the result is [B, C,
				// A], with A's count raised by one.
				reports = removeRecord(reports, index);
				reports.put(recordJson);
			}
		} catch (JSONException e) {
		} catch (PackageManager.NameNotFoundException e) {
		}

		// reports was replaced by a new array when null, so the result is never null, even when a
		// JSON or package error stopped the work early.
		return reports;
	}

	/**
	 * Copies src without position i; an i outside the range, such as -1, gives a full copy, and a
	 * null src gives null.
	 */
	private static JSONArray removeRecord(JSONArray src, int i) {

		if (src == null) {
			return null;
		}
		JSONArray rtn = new JSONArray();
		for (int k = 0; k < src.length(); k++) {
			if (k != i) {
				try {
					rtn.put(src.get(k));
				} catch (JSONException e) {
				}

			}
		}
		return rtn;
	}

	/**
	 * 事件上报入口，已经兼容 (key = null) 这种情况
	 * 
	 * @param context
	 * @param key
	 * @param argument
	 */
	public static void reportEvent(Context context, String key, String argument) {
		Logger.debug(strings[1], strings[21] + key + strings[16] + argument);
				

		if (StringUtils.isEmpty(key)) {
			Logger.debug(strings[1],
					strings[17]);
			return;
		}

		// Only this key is acted on, and it is the same value getReportJson writes as the report's
		// type field; any other key is just logged.
		if (key.equals(strings[20])) {
			if (context == null) {
				Logger.warn(strings[1], strings[15]);
				return;
			}
			// The cached report is handed to ReportCache only when CoreConfig allows reporting and
			// both locks are free; busy locks mean it is only logged.
			if (CoreConfig.canReport()) {

				CrashHandler ch = CrashHandler.getInstance();
				if (ch.acquireLock(context)) {
					JSONObject report = getReportJson(context);

					if (report != null) {
						ReportCache.enqueueJson(context, report);
						// The file is removed after the hand-over, so the same records are not
						// handed over again on the next call.
						deleteCache(context);
					}
					ch.releaseLock();
				} else {
					Logger.debug(strings[1], strings[18]);
				}
			}
		} else {
			Logger.warn(strings[1], strings[19]);
		}

	}

	/**
	 * MODE_PRIVATE replaces the file's whole content with the array's JSON text; an IOException
	 * silently drops the write.
	 */
	private static void writeCache(Context context, JSONArray reports) {
		String cacheStr = reports.toString();
		if (cacheStr != null && cacheStr.length() > 0
				&& context != null) {
			try {
				// 创建输出流对象
				FileOutputStream outStream = context.openFileOutput(
						strings[3], Context.MODE_PRIVATE);
				// 写入缓存至内部的相应文件
				outStream.write(cacheStr.getBytes());
				outStream.flush();
				outStream.close();
			} catch (IOException e) {
			}

		}
	}

	/**
	 * Must follow a successful acquireLock on the same thread, since ReentrantLock.unlock throws
	 * IllegalMonitorStateException for a thread that does not hold it; the file lock is released
	 * first.
	 */
	final void releaseLock() {
		if (lockFile != null) {
			try {
				lockFile.release();
			} catch (IOException e) {
			}
		}
		lock.unlock();
	}

	/**
	 * Static so SendThread.onResult and reportEvent can clear the file after sending.
	 */
	public static void deleteCache(Context context) {

		if (context == null) {
			Logger.warn(strings[1], strings[14]);
			return;
		}

		File cacheFile = new java.io.File(context.getFilesDir(), strings[3]);
		// 判断是否存在
		if (cacheFile.exists()) {
			// 如果存在，删除该文件
			cacheFile.delete();
		}
	}

	
	/**
	 * Wraps the cached array with the report id, a fixed type, the app key and, only when
	 * non-empty, the tags map; returns null only when readCache does, and an exception while
	 * filling still returns the object as filled so far.
	 */
	public static JSONObject getReportJson(Context appContext) {
		JSONArray crashreport = readCache(appContext);
		if (crashreport == null) {
			return null;
		}

		JSONObject reportJson = new JSONObject();
		try {
			reportJson.put(strings[24], crashreport); 

			reportJson.put(strings[26],
					CoreConfig.getReportId());
			reportJson.put(strings[23], (Object) strings[20]);
			reportJson.put(strings[22], (Object) AppInfo.getAppKey(appContext));

			Map<String, String> tags = ReportTags.getTags(appContext);
			JSONObject customerTags = new JSONObject(
					tags);
			if (customerTags.length() > 0) {
				reportJson.put(strings[25], customerTags);
			}
		} catch (Exception e) {
		}

		return reportJson;
	}

	/**
	 * Reads the whole file in 1024-byte chunks; returns null when the file is missing, empty,
	 * unreadable or not a valid JSON array.
	 */
	private static JSONArray readCache(Context context) {

		File cacheFile = new java.io.File(context.getFilesDir(), strings[3]);
		// 判断是否存在
		if (!cacheFile.exists()) {
			return null;
		}

		java.io.FileInputStream stream = null;
		StringBuffer buffer;

		JSONArray crashreport = null;
		try {
			stream = context.openFileInput(strings[3]);
			byte[] bytes = new byte[1024];
			buffer = new StringBuffer();
			int n;
			// 循环读取字节数组对象，直至读到文件末尾
			while ((n = stream.read(bytes)) != -1) {
				buffer.append(new String(bytes, 0, n));
			}
			// 判断读取文件的长度以及是否为空
			if (buffer.toString().length() > 0) {
				crashreport = new JSONArray(
						buffer.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException x) {
					x.printStackTrace();
				}
			}
		}
		return crashreport;
	}

	final boolean acquireLock(Context context) {
		boolean isLock = false;
		// 判断context是否为空
		if (context == null) {
			Logger.warn(strings[1], strings[2]);
			return false;
		}
		// Neither step blocks: tryLock returns at once, and the channel's tryLock returns null
		// when another process holds the file.
		if (lock.tryLock()) {
			try {
				FileOutputStream outputStream = context.openFileOutput(
						strings[0], Context.MODE_PRIVATE);
				lockFile = outputStream.getChannel().tryLock();
				if (lockFile != null) {
					isLock = true;
				}
			} catch (IOException e) {
			}
			// On a failed file lock the in-process lock is dropped too, so a caller holds both
			// locks or neither.
			if (!isLock) {
				lock.unlock();
			}
		}
		return isLock;
	}

	/**
	 * 初始化
	 */
	public final void init(Context context) {
		this.context = context;
		// The previous default is saved only on the first call, so a repeated init never stores
		// this handler as its own delegate.
		if (defaultHandler == null) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);

	}

	/**
	 * Stores the flag in CoreConfig as well as in the field and replaces the kept context.
	 */
	public final void enable(Context context) {
		this.context = context;
		if (!enabled) {
			enabled = true;
			CoreConfig.setCrashLogEnabled(true);
		}
	}

	public final void disable(Context context) {
		this.context = context;
		if (enabled) {
			enabled = false;
			CoreConfig.setCrashLogEnabled(false);
		}
	}

	/**
	 * uncaughtException 回调函数
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {

		if (enabled) {
			Logger.debug(strings[1], strings[27]);

			// Order matters: read the old records, merge, delete the file, then write the merged
			// array before the send thread reads it back.
			JSONArray crashReportJArray = readCache(context);
			crashReportJArray = appendCrashRecord(context, crashReportJArray,
					throwable, ""); //$NON-NLS-1$

			deleteCache(context);
			writeCache(context, crashReportJArray);

			// 创建发送线程
			SendThread sendThread = new SendThread(this);
			sendThread.start();
			try {
				// Gives the upload up to 2000 ms before the crash is passed on; join returns
				// earlier if the thread finishes.
				sendThread.join(2000L);
			} catch (InterruptedException e) {
			}
		} else {
			Logger.debug(strings[1], strings[28]);
		}

		// 默认handler不是自身时，交给它继续处理
		if (defaultHandler != this) {
			defaultHandler.uncaughtException(thread, throwable);
		}
		throw new RuntimeException(throwable);
	}
}
