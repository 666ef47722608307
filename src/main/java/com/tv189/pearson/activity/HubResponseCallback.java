/*
 * Chooses the hub grid style from a cached or fresh server reply. styleMode becomes 0 when the
 * reply code is "0" or the activity's statusCode parses to 0 or 1, and 1 otherwise, and then
 * setupGrid redraws. A fresh reply with code 100007, 1000029 or 10021 only shows its message
 * instead.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class HubResponseCallback implements ApiClient.CachedCallback {
    final BookHubActivity activity;

    HubResponseCallback(BookHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError e) {
        // A network error with a message forces style 1; an error without one leaves the grid as
        // it was.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            activity.styleMode = 1;
            activity.setupGrid();
        }
    }

    @Override
    public void onCacheLoaded(Object o) {
        updateLoginState((BaseBeans) o);
    }

    public void updateLoginState(BaseBeans baseBeans) {
        // Because && binds tighter than ||, a "0" reply decides alone, and statusCode is parsed
        // only otherwise; it must then hold an integer string, or Integer.valueOf throws. Example:
        // code "5" with statusCode "1" still gives style 0.
        if (baseBeans != null && "0".equals(baseBeans.getCode()) || Integer.valueOf(activity.statusCode) == 0 ||
                Integer.valueOf(activity.statusCode) == 1) {
            activity.styleMode = 0;
        } else {
            activity.styleMode = 1;
        }
        activity.setupGrid();
    }


    @Override
    public void onSuccess(Object o) {
        handleBeans((BaseBeans) o);
    }


    public void handleBeans(BaseBeans beans) {
        // These three codes end with a toast and skip setupGrid, so the grid keeps its previous
        // style.
        if (beans != null
                && (beans.getCode().equals("100007") || beans.getCode().equals("1000029")
                || beans.getCode().equals("10021"))) {
            ToastUtils.showToast(activity, beans.getMsg());
        } else {
            if (beans != null && "0".equals(beans.getCode()) || Integer.valueOf(activity.statusCode) == 0 ||
                    Integer.valueOf(activity.statusCode) == 1) {
                activity.styleMode = 0;
            } else {
                activity.styleMode = 1;
            }
            activity.setupGrid();
        }
    }
}
