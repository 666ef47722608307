/*
 * Fills the province picker from the reply: a non-empty info list replaces the activity's province
 * list and refreshes the adapter.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.ProvinceBean;

class ProvinceCallback implements ResponseCallback<ProvinceBean> {
	final ProvinceInfoActivity activity;

	ProvinceCallback(ProvinceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(ProvinceBean entity) {
		if (entity != null) {
			// A null or empty list keeps the previous entries on screen; the reply code is not
			// checked.
			if (entity.getInfo() != null && entity.getInfo().size() > 0) {
				activity. provinceList.clear();
				activity.provinceList.addAll(entity.getInfo());
				activity.areaAdapter.notifyDataSetChanged();
			}
		}
	}
}
