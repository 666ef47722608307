/*
 * Turns messages posted for the book download screen into list refreshes and loading-dialog
 * changes. The message's what code picks the action.
 */
package com.tv189.pearson.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tv189.pearson.lew.R;

class BookDownloadHandler extends Handler {
	
	final BookDownloadActivity activity;
	
	BookDownloadHandler(BookDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, including codes that match no case, so the menu button is
		// refreshed before any list change.
		activity.updateMenuButton();
		switch (msg.what) {
		case 4:
			activity.unitListView.setAdapter(activity.adapter);
			// falls through to refresh the whole list
		case 32:
			activity.adapter.notifyDataSetChanged();
			break;
		case 16:
			activity.dismissLoading();
			activity.adapter.notifyDataSetChanged();
			break;
		case 64:
			activity.showLoading(R.string.loading);
			break;
		case 128:
			activity.dismissLoading();
			break;
		case 8:
			Log.i("BookDownloadActivity", "mHandler UPDATE_ITEM" + msg.obj);
			// arg1 carries the adapter position to redraw; obj is only logged.
			activity.adapter.notifyItemChanged(msg.arg1);
			break;
		}
	}
}
