/*
 * Maps each connectivity broadcast to one of three states and passes it to the single registered
 * listener. Broadcasts are ignored while no listener is set or when the action is not
 * CONNECTIVITY_ACTION. No active network, a disconnected one, or any type other than Wi-Fi or
 * mobile all report UNKNOWN; an ethernet connection, for example, gives UNKNOWN.
 */
package com.lanvatia.cube.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听网络连接变化, 把当前网络类型交给{@link NetStateListener}.
 */
public class NetworkReceiver extends BroadcastReceiver {

	public enum NetState {
		UNKNOWN, WIFI, MOBILE
	}

	public interface NetStateListener {
		void onNetStateChanged(NetState netState);
	}

	private NetStateListener networkListener;

	public void setNetworkListener(NetStateListener networkListener) {
		this.networkListener = networkListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (networkListener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		NetState state = NetState.UNKNOWN;
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				state = NetState.WIFI;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				state = NetState.MOBILE;
			}
		}
		networkListener.onNetStateChanged(state);
	}
}
