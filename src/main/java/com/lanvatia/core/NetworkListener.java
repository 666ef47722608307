package com.lanvatia.core;

import com.lanvatia.cube.android.NetworkReceiver;

/**
 * Keeps CoreService's network state current while the receiver is registered.
 */
class NetworkListener implements NetworkReceiver.NetStateListener {

	final CoreService coreService;

	NetworkListener(CoreService coreService) {
		this.coreService = coreService;
	}

	@Override
	public void onNetStateChanged(NetworkReceiver.NetState netState) {
		coreService.setNetState(netState);
	}
}
