/*
 * Handles a tap in BookKlaDetailsActivity's group popup. It shows the tapped name in className
 * and, when groupEntities has entries, requests that group's records with "02". Afterwards it
 * closes the popup and turns the arrow down.
 */
package com.tv189.pearson.activity;

import android.view.View;
import android.widget.AdapterView;

class KlaGroupItemClickListener implements AdapterView.OnItemClickListener {
	final BookKlaDetailsActivity activity;

	KlaGroupItemClickListener(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.playlistUrls != null && activity.playlistUrls.size() > 0) {
			activity.className
					.setText(activity.playlistUrls.get(position));
			// 请求该群组下得录音信息
			if (activity.groupEntities != null
					&& activity.groupEntities.size() > 0) {
				// position indexes both playlistUrls and groupEntities, relying on
				// GroupListCallback filling them in the same order.
				activity.requestRecordData(
						"02",
						activity.groupEntities.get(position).getCrowId());
			}
		}
		// The popup is closed whether or not the lists above were empty.
		if (activity.unitPopupWindow != null
				&& activity.unitPopupWindow.isShowing()) {
			activity.unitPopupWindow.dismiss();
			// 箭头向下
			activity.rotateArrowDown();
		}
	}
}
