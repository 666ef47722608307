/*
 * Handles the server reply to checking an SMS code during registration in AuthCodeActivity. Both
 * callbacks first re-enable nextView so the user can try again. On code "0" it hides the error
 * view. It then opens SettingPwdActivity with request code 1000, passing the phone, the checked
 * code and the activity's type, freecard and userType values. Any other code shows the error view
 * and a toast.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.RegisterInfoBeans;
import com.tv189.education.user.util.ApiClient;

class AuthCodeRegisterListener implements ApiClient.ResponseCallback<RegisterInfoBeans> {
    final AuthCodeActivity activity;
    final String authCode;

    AuthCodeRegisterListener(AuthCodeActivity activity, String authCode) {
        this.activity = activity;
        this.authCode = authCode;
    }

    @Override
    public void onError(VolleyError error) {
        activity.nextView.setEnabled(true);
        // A null error only re-enables the button; nothing is logged or shown.
        if (error != null) {
            Log.e("AuthCodeActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(RegisterInfoBeans response) {
        activity.nextView.setEnabled(true);
        if ("0".equals(response.getCode())) {
            activity.errorView.setVisibility(View.GONE);
            Intent intent = new Intent(activity, SettingPwdActivity.class);
            intent.putExtra("phone", activity.phone).putExtra("authcode", authCode)
                    .putExtra("type", activity.type).putExtra("freecard", activity.freeCard)
                    .putExtra("userType", activity.userType);
            activity.startActivityForResult(intent, 1000);
        } else {
            activity.errorView.setVisibility(View.VISIBLE);
            Toast.makeText(activity, R.string.authcode_remind, Toast.LENGTH_SHORT).show();
        }
    }
}
