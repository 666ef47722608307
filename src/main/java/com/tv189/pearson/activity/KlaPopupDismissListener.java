/*
 * When the group popup closes, calls dismiss on unitPopupWindow and turns the arrow back down
 * through rotateArrowDown.
 */
package com.tv189.pearson.activity;

import android.widget.PopupWindow;

class KlaPopupDismissListener implements PopupWindow.OnDismissListener {
	final BookKlaDetailsActivity activity;

	KlaPopupDismissListener(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.unitPopupWindow.dismiss();
		// 箭头向下
		activity.rotateArrowDown();
	}
}
