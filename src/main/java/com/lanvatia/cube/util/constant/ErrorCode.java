/*
 * A static table maps each numeric error code to a Chinese and an English description. It is
 * filled once when the class loads and is read through getErrorMsg. Each call builds a new
 * ErrorMsg with the code and the text in the chosen language. A code missing from the table still
 * gets an ErrorMsg, with the given code and an "unknown error" text.
 */
package com.lanvatia.cube.util.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的错误码及其描述.
 * 9xyyzz: x为接口(1 创建引擎, 2 评测, 3 合成, 4 回放, 6 加载引擎), yy为子模块, zz为具体错误.
 */
public final class ErrorCode {

	/**
	 * Language of the description: 1 Chinese, 2 English.
	 */
	public static final int LANG_CN = 1;
	/**
	 * getErrorMsg treats any value other than LANG_CN as English.
	 */
	public static final int LANG_EN = 2;

	/**
	 * Index 0 of each value holds the Chinese text and index 1 the English text; entries are added
	 * only by the static block.
	 */
	private static final Map<Integer, String[]> MESSAGES = new HashMap<Integer, String[]>();

	static {
		put(900000, "上一个任务尚未结束", "the previous assignment has not finished yet");
		put(912010, "创建引擎: context为空", "initCore: context is null");
		put(912011, "创建引擎: 参数为空", "initCore: create param is null");
		put(912012, "创建引擎: 监听器为空", "initCore: listener is null");
		put(912013, "创建引擎失败", "initCore: engine creation failed");
		put(922010, "评测: context为空", "recordStart: context is null");
		put(922011, "评测: 引擎为空", "recordStart: engine is null");
		put(922012, "评测: 参数为空", "recordStart: launch param is null");
		put(922013, "评测: 监听器为空", "recordStart: listener is null");
		put(922014, "评测: 引擎无效", "recordStart: engine is invalid");
		put(922015, "评测: 启动参数错误", "recordStart: launch param cannot be built");
		put(922016, "评测: 引擎启动失败", "recordStart: engine start failed");
		put(923010, "录音机初始化失败", "recorder not initialized");
		put(923011, "录音机启动失败", "recorder cannot start recording");
		put(932010, "合成: context为空", "synthStart: context is null");
		put(932011, "合成: 引擎为空", "synthStart: engine is null");
		put(932012, "合成: 参数为空", "synthStart: launch param is null");
		put(932013, "合成: 监听器为空", "synthStart: listener is null");
		put(932014, "合成: 引擎无效", "synthStart: engine is invalid");
		put(932015, "合成: 启动参数错误", "synthStart: launch param cannot be built");
		put(932016, "合成: 引擎启动失败", "synthStart: engine start failed");
		put(940010, "回放: context为空", "replayStart: context is null");
		put(940011, "回放: 录音文件为空", "replayStart: record file is null");
		put(940012, "回放: 监听器为空", "replayStart: listener is null");
		put(940013, "回放: 录音文件不存在", "replayStart: record file does not exist");
		// Read against the pattern above, 940014 splits into x=4 (replay), yy=00 and zz=14.
		put(940014, "回放: 播放失败", "replayStart: record file cannot be played");
		put(960010, "云端引擎配置为空", "cloud engine config is empty");
		put(961010, "本地引擎配置为空", "native engine config is empty");
	}

	private static void put(int code, String cn, String en) {
		MESSAGES.put(code, new String[] { cn, en });
	}

	private ErrorCode() {
	}

	/**
	 * @param code the error code
	 * @param lang {@link #LANG_CN} or {@link #LANG_EN}
	 */
	public static ErrorMsg getErrorMsg(int code, int lang) {
		// For example, getErrorMsg(922015, 2) gives "recordStart: launch param cannot be built",
		// and getErrorMsg(1, 1) gives code 1 with "未知错误".
		String[] texts = MESSAGES.get(code);
		String description;
		if (texts == null) {
			description = lang == LANG_CN ? "未知错误" : "unknown error";
		} else {
			description = lang == LANG_CN ? texts[0] : texts[1];
		}
		return new ErrorMsg(code, description);
	}

	public static final class ErrorMsg {
		private final int code;
		private final String description;

		ErrorMsg(int code, String description) {
			this.code = code;
			this.description = description;
		}

		public int getCode() {
			return code;
		}

		public String getDescription() {
			return description;
		}

		@Override
		public String toString() {
			// Renders JSON such as {"errId":940014,"error":"replayStart: record file cannot be
			// played"}.
			return "{\"errId\":" + code + ",\"error\":\"" + description + "\"}";
		}
	}
}
