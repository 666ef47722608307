package com.lanvatia.core;

import com.lanvatia.AIEngineProxy;

import java.nio.charset.Charset;
import java.util.concurrent.Callable;

/**
 * Asks the engine for the phonetic (pinyin) form of a Chinese text; null when it has none.
 */
class ProgressCallback implements Callable<String> {

	final CoreService coreService;
	final String text;

	ProgressCallback(CoreService coreService, String text) {
		this.coreService = coreService;
		this.text = text;
	}

	@Override
	public String call() throws Exception {
		byte[] in = text.getBytes(Charset.forName("UTF-8"));
		byte[] buffer = new byte[Math.max(1024, in.length * 8)];
		System.arraycopy(in, 0, buffer, 0, in.length);
		int size = AIEngineProxy.aiengineOpt(null, AIEngineProxy.AIENGINE_OPT_GET_PHONETIC, buffer, buffer.length);
		if (size <= 0) {
			return null;
		}
		return new String(buffer, 0, size, Charset.forName("UTF-8")).trim();
	}
}
