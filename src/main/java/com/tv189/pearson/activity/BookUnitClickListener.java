/*
 * Opens the unit hub for a tapped row in the book download list. It passes the unit id, book id,
 * book name and row index as extras.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.view.View;

import com.tv189.pearson.aidl.DownloadItem;

class BookUnitClickListener implements View.OnClickListener {
	
	final BookDownloadActivity.UnitAdapter adapter;
	final int position;
	
	BookUnitClickListener(BookDownloadActivity.UnitAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// Only a unit that is not paused, not new by the screen's test and not updating opens the
		// hub; taps on other rows are ignored. The index is sent as a string, so position 3
		// becomes "3".
		if (!((DownloadItem) adapter.items.get(position)).isPaused()
				&& !adapter.activity.isUnitNew((DownloadItem) adapter.items.get(position))
				&& !((DownloadItem) adapter.items.get(position)).isUpdating()) {
			Intent hubintent = new Intent(adapter.activity, BookHubActivity.class);
			hubintent.putExtra("unitid", ((DownloadItem) adapter.items.get(position)).getUnitId()) .putExtra("bookid",adapter.activity.resourceId)
					.putExtra("bookName", adapter.activity.bookName).putExtra("unitindex", String.valueOf(position));

			adapter.activity.startActivity(hubintent);
		}
	}
}
