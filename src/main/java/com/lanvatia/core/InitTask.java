package com.lanvatia.core;

/**
 * Started by initCore. For an offline (native) engine it registers the device serial number in
 * the background, so that it is ready, or known to be missing, when recording starts.
 */
class InitTask implements Runnable {

	final CoreService coreService;
	final boolean offline;

	InitTask(CoreService coreService, boolean offline) {
		this.coreService = coreService;
		this.offline = offline;
	}

	@Override
	public void run() {
		if (offline) {
			coreService.getSerialNumber(null);
		}
	}
}
