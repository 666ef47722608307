/*
 * Reacts to broadcasts for the book download screen by cancelling an in-progress unit download
 * through the download service. A stop-all action deletes the first updating unit and closes the
 * screen. A delete-book action deletes the first updating unit only when one of the sent ids
 * matches this screen's book id.
 */
package com.tv189.pearson.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.tv189.pearson.aidl.DownloadItem;

import java.util.List;

class BookDownloadReceiver extends BroadcastReceiver {

	final BookDownloadActivity  activity;
	
	BookDownloadReceiver(BookDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		Log.d("BookDownloadActivity", "receiver action :" + action);

		if ("STOP_SERVICE".equals(action)) {

		} else if ("STOP_ALL_BOOK_DOWNLOAD"
				.equals(action)) {
			// Scans in list order and stops at the first updating item. finish() runs in the
			// finally even when the delete call throws, and then the method returns. If no item is
			// updating, nothing is deleted and the screen stays open.
			for (int i = 0; i < activity.unitItems.size(); i++) {
				if (((DownloadItem) activity.unitItems.get(i)).isUpdating()) {
					try {
						activity.downloadManager.deleteDownload(((DownloadItem) activity.unitItems.get(i))
								.getUnitId());
					} catch (RemoteException e) {
						e.printStackTrace();
					} finally {
						activity.finish();
					}
					return;
				}
			}
		} else if ("DELETE_BOOK".equals(action)) {
			List<String> deleteBookIds = intent
					.getStringArrayListExtra("delete_book_ids");
			// A null list and an empty list both end in the error log below.
			if (deleteBookIds != null
					&& (deleteBookIds == null || deleteBookIds.size() != 0)) {
				for (int i = 0; i < deleteBookIds.size(); i++) {
					Log.d("BookDownloadActivity", "receiver bookId:"
							+ activity.resourceId + " list bookid:"
							+ deleteBookIds.get(i));
					// resourceId is compared in its String.valueOf form, so the extra must hold
					// the same text: 42 matches only "42".
					if (!String.valueOf(activity.resourceId).equals(deleteBookIds.get(i))) {
						continue;
					}
					// When an id matches this book, the first updating unit is deleted, and the
					// finally returns after that one attempt.
					for (int j = 0; j < activity.unitItems.size(); j++) {

						if (((DownloadItem) activity.unitItems.get(j)).isUpdating()) {
							try {
								activity.downloadManager
										.deleteDownload(((DownloadItem) activity.unitItems.get(j))
												.getUnitId());
							} catch (RemoteException e) {
								e.printStackTrace();
							} finally {
								return;
							}
						}
					}
				}
			} else {
				Log.e("BookDownloadActivity", "receiver bookIds is empty");
			}
		}
	}
}
