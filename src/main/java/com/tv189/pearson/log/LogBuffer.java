/*
 * Singleton, created on first use, that keeps an in-memory log of level-100 entries. Each accepted
 * entry is built with the current time formatted to milliseconds. Once 200 entries are held, the
 * oldest is dropped. The newest entry is posted to a handler when one is present. dumpRecords
 * turns the whole buffer into one string.
 */
package com.tv189.pearson.log;

import android.os.Handler;
import android.os.Message;

import com.tv189.pearson.utils.DateFormatUtils;

import java.util.Vector;

/**
 * 用来缓存每一条log
 */
public class LogBuffer {

	private static LogBuffer instance = null;

	private Vector<LogRecord> records = null;

	private boolean enabled = true;

	private Handler handler = null;

	private Message m = null;

	private LogBuffer() {
		records = new Vector<>();
	}

	public static LogBuffer getInstance() {
		if (instance == null)
			instance = new LogBuffer();
		return instance;
	}

	public void addRecord(String tag, int level, int category, int subType,
			int status, String data) {

		// Entries at any level other than 100 are ignored.
		if (level == 100) {
			if (records != null) {
				if (records.size() >= 200) {

					// Removing index 0 before adding keeps the buffer at 200 entries or fewer.
					records.removeElementAt(0);
					records.add(new LogRecord(tag, level, category, subType,
							data, status, DateFormatUtils.formatToday("yyyy-MM-dd HH:mm:ss:SSS")));
				} else {
					records.add(new LogRecord(tag, level, category, subType,
							data, status, DateFormatUtils.formatToday("yyyy-MM-dd HH:mm:ss:SSS")));
				}
				if (enabled&&!records.isEmpty()) {
					if (handler != null) {
						m = handler.obtainMessage();
						Object obj = records.get(records.size() - 1);
						m.obj = obj;
						// The value 2 in what tags the message for the receiving handler, and obj
						// carries the record that was just added.
						m.what = 2;
						handler.sendMessage(m);
					}

				}
			}
		}

	}

	public String dumpRecords() {
		StringBuffer result = new StringBuffer();
		
			if (records == null)
				return "";
            for (LogRecord lr : records) {
                // Each record's text already ends in "]\n", so the extra newline leaves a blank
                // line between records. In the output, '&' is replaced with '@'.
                result.append(lr.toString().replace('&', '@'));
                result.append("\n");
            }
			
		
		
		return result.toString();
	}
}
