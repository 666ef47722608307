package com.lanvatia.core;

/**
 * SDK日志的配置: 日志文件路径, 是否上传日志, 以及写入文件的日志级别区间.
 * Levels: 0 trace, 1 info, 2 debug, 3 warn, 4 error, 5 fatal.
 */
public final class LogConfig {

	public static volatile String logFilePath;

	public static volatile boolean logEnabled;

	public static volatile int fromLevel = 0;

	public static volatile int toLevel = 5;

	private LogConfig() {
	}
}
