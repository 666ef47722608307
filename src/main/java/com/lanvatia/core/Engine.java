package com.lanvatia.core;

/**
 * 引擎实体: 持有{@link com.lanvatia.AIEngineProxy}创建的引擎句柄.
 * A handle of 0 means the engine could not be created.
 */
public final class Engine {

	private final long handle;
	private final boolean online;
	private volatile boolean running;

	public Engine(long handle, boolean online) {
		this.handle = handle;
		this.online = online;
	}

	public long getHandle() {
		return handle;
	}

	public boolean isValid() {
		return handle != 0;
	}

	public boolean isOnline() {
		return online;
	}

	/**
	 * True from a successful start until the engine is stopped or cancelled.
	 */
	public boolean isRunning() {
		return running;
	}

	void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public String toString() {
		return "Engine{handle=" + handle + ", online=" + online + ", running=" + running + "}";
	}
}
