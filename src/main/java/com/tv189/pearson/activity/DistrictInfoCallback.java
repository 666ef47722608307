/*
 * Finds the selected city in a full city list returned by the server and shows that city's
 * districts.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.CityBean;

class DistrictInfoCallback implements ApiClient.ResponseCallback<CityBean> {
    final DistrictInfoActivity activity;

    DistrictInfoCallback(DistrictInfoActivity activity) {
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
        if (bean != null && bean.getInfo() != null && bean.getInfo().size() > 0) {
            for (int i = 0; i < bean.getInfo().size(); i ++) {
                // Ids are compared as strings, so a numeric id 12 matches a cityId of "12". With
                // no match the districts stay unchanged, and if several cities match, the last one
                // wins.
                if ((bean.getInfo().get(i).getId() + "").equals(activity.cityId)) {
                    activity.districts.clear();
                    activity.districts.addAll(bean.getInfo().get(i).getRegion());
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
