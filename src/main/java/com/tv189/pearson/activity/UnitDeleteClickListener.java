/*
 * Handles the delete action in a unit row's swipe menu. It closes the menu and tells the download
 * service to mark the row's unit as not paused.
 */
package com.tv189.pearson.activity;

import android.os.RemoteException;
import android.view.View;

import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.views.SwipeMenuLayout;

class UnitDeleteClickListener implements View.OnClickListener {

	final BookDownloadActivity.UnitAdapter adapter;
	final BookDownloadActivity.UnitAdapter.UnitViewHolder holder;
	final int position;

	UnitDeleteClickListener(BookDownloadActivity.UnitAdapter adapter,
			BookDownloadActivity.UnitAdapter.UnitViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		((SwipeMenuLayout) holder.itemView).closeMenu();
		String unitId = ((DownloadItem) adapter.items.get(position))
				.getUnitId();
		try {
			// A RemoteException, as after the service disconnects, is only printed, and the row is
			// not changed here.
			adapter.activity.downloadManager.setTaskPaused(unitId, false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
