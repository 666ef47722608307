package com.tv189.pearson.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tv189.pearson.aidl.BackgroundDownloadAidl;

class BookServiceConnection implements ServiceConnection {
	
	final BookDownloadActivity activity;
	
	BookServiceConnection(BookDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.i("BookDownloadActivity", "onServiceConnected");
		activity.downloadManager = BackgroundDownloadAidl.Stub
				.asInterface(service);
		// A RemoteException is only logged. In that case downloadManager is set but no listener is
		// registered.
		try {
			activity.downloadManager.registerDownloadListener(activity.downloadCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.i("BookDownloadActivity", "onServiceDisconnected");
		// The callback is kept and registered again on reconnect. Until then calls on the dead
		// proxy throw a RemoteException, which every caller catches.
	}

}
