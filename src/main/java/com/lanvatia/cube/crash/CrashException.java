/*
 * An unchecked error whose fixed message says the userId is missing from AIConfig.
 */
package com.lanvatia.cube.crash;

/**
 * 缺少必需的配置(如userId)时抛出, 调用方无法继续.
 */
public class CrashException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CrashException() {
		super("userId not set in AIConfig.");
	}
}
