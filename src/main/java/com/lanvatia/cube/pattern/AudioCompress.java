/*
 * Speex is the only compression value defined here.
 */
package com.lanvatia.cube.pattern;

/**
 * 音频上传云端时的压缩方式.
 */
public enum AudioCompress {
	speex
}
