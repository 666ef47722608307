/*
 * Receives the user's unit list for BookPracticeActivity, both as a cached copy and as the network
 * reply, and both go through the same check. A list with code "0" and at least one unit is shown
 * by showScores, and any other list toasts its message. Network errors go to ApiClient.showError.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.request.entity.UserUnitListEntity;

class UnitListCallback implements ApiClient.CachedCallback<UserUnitListEntity> {
    final BookPracticeActivity activity;

    UnitListCallback(BookPracticeActivity activity) { this.activity = activity; }

    @Override
    public void onError(VolleyError arg0) {
        if (arg0 != null) {
            ApiClient.showError(arg0);
        }
    }

    public void handleUnitList(UserUnitListEntity entity) {
        // getInfo must be non-null when the code is "0"; an empty list falls through to the toast
        // even when the code is "0".
        if ("0".equals(entity.getCode()) && entity.getInfo().size() > 0) {
            activity.showScores(entity);
        } else {
            ToastUtils.showToast(activity.activityContext, entity.getMsg());
        }
    }

    @Override
    public void onSuccess(UserUnitListEntity response) {
        handleUnitListResult(response);
    }

    public void handleUnitListResult(UserUnitListEntity entity) {
        if ("0".equals(entity.getCode()) && entity.getInfo().size() > 0) {
            activity.showScores(entity);
        } else {
            ToastUtils.showToast(activity.activityContext, entity.getMsg());
        }
    }

    @Override
    public void onCacheLoaded(UserUnitListEntity response) {
        // A missing cache is skipped; the network reply is handled separately by onSuccess.
        if (response != null) {
            handleUnitList(response);
        }
    }
}
