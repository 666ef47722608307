/*
 * Background thread started by CrashHandler after a crash to send the cached records. While
 * holding CrashHandler's two locks it builds the report from the cache file and passes it, as a
 * one-element array, to ReportCache.uploadReports with itself as callback. onResult deletes the
 * cache file only when the response code is 0, so on any other result the records stay on disk for
 * a later attempt.
 */
package cn.jiguang.crash;

import cn.jiguang.storage.ReportCache;
import cn.jiguang.storage.UploadCallback;
import cn.jiguang.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class SendThread extends Thread implements UploadCallback {

	/**
	 * Constant strings for the log tag and messages, filled once by the static block.
	 */
	private static final String[] strings;
	static {
		String[] encoded = new String[] { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		strings = decoded;
	}

	// 按位置循环异或还原字符串
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 18;
				break;
			case 1:
				key = 110;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 72;
				break;
			default:
				key = 88;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Supplies the context and the locks this thread uses.
	 */
	final CrashHandler owner;

	SendThread(CrashHandler handler) {
		super();
		owner = handler;
	}

	@Override
	public final void onResult(int responseCode) {
		Logger.warn(strings[2], strings[3]+ responseCode);

        // Only 0 counts as success here.
        if (responseCode == 0) {
            CrashHandler.deleteCache(owner.context);
        }
		
	}

	@Override
	public final void run() {
		if (owner.context == null) {
			Logger.warn(strings[2], strings[1] );
			return;
		}
		
		// If the locks are held elsewhere, nothing is sent and the cache file stays for a later
		// attempt.
		if (owner.acquireLock(owner.context)) {
			JSONObject json = CrashHandler.getReportJson(owner.context);
            if(json != null) {
    			ReportCache.uploadReports(owner.context, new JSONArray()
    					.put(json), this);
            }
			owner.releaseLock();
		} else {
			Logger.debug(strings[2], strings[0]);
		}
				            
		
	}
}
