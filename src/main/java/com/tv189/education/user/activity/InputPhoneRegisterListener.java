/*
 * Handles the reply after the user enters a phone number in InputPhoneNumActivity. nextView is
 * re-enabled on both paths. On code "0" it opens AuthCodeActivity with request code 1000, passing
 * type, phone, freecard and userType. Any other code shows the server message as a short toast.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.RegisterInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class InputPhoneRegisterListener implements ApiClient.ResponseCallback<RegisterInfoBeans> {
    final InputPhoneNumActivity activity;
    final String phone;

    InputPhoneRegisterListener(InputPhoneNumActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(VolleyError error) {
        activity.nextView.setEnabled(true);
        if (error != null) {
            Log.e("InputPhoneNumActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(RegisterInfoBeans response) {
        activity.nextView.setEnabled(true);
        if ("0".equals(response.getCode())) {
            Intent intent = new Intent(activity, AuthCodeActivity.class);
            intent.putExtra("type", activity.type).putExtra("phone", phone)
                    .putExtra("freecard", activity.freeCard)
                    .putExtra("userType", activity.userType);
            activity.startActivityForResult(intent, 1000);
        } else {
            ToastUtils.showToast(activity, response.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
