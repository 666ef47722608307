package com.lanvatia.core;

import com.lanvatia.cube.util.BuildType;

/**
 * SDK的构建配置.
 */
public final class CoreConfig {

	/**
	 * The build type; release builds check keys and native resources before an engine is created.
	 */
	public static BuildType buildType = BuildType.release;

	private CoreConfig() {
	}
}
