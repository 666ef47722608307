/*
 * wav is the only audio type value defined here.
 */
package com.lanvatia.cube.pattern;

/**
 * 送入引擎的音频类型.
 */
public enum AudioType {
	wav
}
