/*
 * Receives the follow-read screen's unit list, either from the network or from cache. A reply with
 * code "0" and at least one entry goes to refreshScores; any other reply has its server message
 * toasted.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.request.entity.UserUnitListEntity;

class BookUnitListCallback implements ApiClient.CachedCallback {

	final BookFollowReadActivity activity;

	BookUnitListCallback(BookFollowReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (null != error) {
			ApiClient.showError(error);
		}
	}

	public void onUnitListLoaded(UserUnitListEntity result) {
		// Applies the same test as handleUnitList. onCacheLoaded comes through here, and onSuccess
		// goes through handleUnitList.
		if ("0".equals(result.getCode()) && result.getInfo().size() > 0) {
			activity.refreshScores(result);
		} else {
			ToastUtils.showToast(activity.mContext, result.getMsg());
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleUnitList((UserUnitListEntity) result);
	}

	@Override
	public void onCacheLoaded(Object result) {
		// A missing cache entry is skipped with no toast, leaving the network reply to update the
		// screen.
		if (result != null) {
			onUnitListLoaded((UserUnitListEntity) result);
		}
	}

	public void handleUnitList(UserUnitListEntity result) {
		if ("0".equals(result.getCode()) && result.getInfo().size() > 0) {
			activity.refreshScores(result);
		} else {
			ToastUtils.showToast(activity.mContext, result.getMsg());
		}
	}

}
