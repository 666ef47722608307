/*
 * Replaces the activity's city list with the cities from the server and refreshes the list
 * adapter.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.CityBean;

class CityInfoCallback implements ApiClient.ResponseCallback<CityBean> {
    final CityInfoActivity activity;

    CityInfoCallback(CityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(CityBean bean) {
        // A missing or empty list keeps the cities already shown instead of clearing them.
        if (bean != null && bean.getInfo() != null && bean.getInfo().size() > 0) {
            activity.cities.clear();
            activity.cities.addAll(bean.getInfo());
            activity.cityAdapter.notifyDataSetChanged();
        }
    }
}
