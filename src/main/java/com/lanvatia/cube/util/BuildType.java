/*
 * Two build kinds, debug and release, that carry no further data.
 */
package com.lanvatia.cube.util;

/**
 * SDK的构建类型.
 */
public enum BuildType {
	debug, release
}
