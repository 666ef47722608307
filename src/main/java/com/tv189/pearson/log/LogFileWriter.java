/*
 * Writes log text into a file in the app's private storage through one lazily created shared
 * instance. Each write reports success as a boolean: an I/O failure is logged and gives false
 * instead of throwing.
 */
package com.tv189.pearson.log;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把日志文本写入应用私有目录下的文件（context.getFileStreamPath(fileName)），错误日志上传从那里读取
 */
public class LogFileWriter {

	private static LogFileWriter instance = null;

	private LogFileWriter() {
	}

	/**
	 * Synchronized so two threads calling this first cannot create two instances.
	 */
	public static synchronized LogFileWriter getInstance() {
		if (instance == null)
			instance = new LogFileWriter();
		return instance;
	}

	/**
	 * Overwrites the file: the text is the whole buffer dump, not an increment.
	 */
	public boolean write(Context context, String fileName, String text) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(text.getBytes("UTF-8"));
			out.flush();
			return true;
		} catch (IOException e) {
			Log.e("LogFileWriter", "write " + fileName, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
