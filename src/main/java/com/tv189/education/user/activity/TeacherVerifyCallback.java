/*
 * Handles the server's reply to the teacher verification step. Both paths re-enable the next
 * button. Code "0" opens InputPhoneNumActivity carrying the free card value and user type "04",
 * and any other code toasts the server's message.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.RegisterInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class TeacherVerifyCallback implements ApiClient.ResponseCallback<RegisterInfoBeans> {
    final TeacherVerify activity;
    final String freeCard;

    TeacherVerifyCallback(TeacherVerify activity, String freeCard) {
        this.activity = activity;
        this.freeCard = freeCard;
    }

    @Override
    public void onError(VolleyError error) {
        // The button is re-enabled before the null check, so the user can retry even when error is
        // null.
        activity.nextBtn.setEnabled(true);
        if (error != null) {
            if (error.getMessage() != null) {
                Log.e("TeacherVerify", error.getMessage());
            }
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(RegisterInfoBeans t) {
        activity.nextBtn.setEnabled(true);
        if ("0".equals(t.getCode())) {
            Intent intent = new Intent(activity, InputPhoneNumActivity.class);
            intent.putExtra("type", 1).putExtra("freecard", freeCard).putExtra("userType", "04");
            // The result comes back to TeacherVerify's onActivityResult under request code 1000.
            activity.startActivityForResult(intent, 1000);
        } else ToastUtils.showToast(activity, t.getMsg());
    }
}
