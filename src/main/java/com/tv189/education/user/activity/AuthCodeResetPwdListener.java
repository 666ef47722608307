/*
 * Handles the server reply to checking an SMS code in the password-reset path of AuthCodeActivity.
 * nextView is re-enabled on both error and success. On code "0" it hides the error view and opens
 * ResetPwdActivity with request code 1000. Any other code shows the error view and a toast through
 * ToastUtils.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class AuthCodeResetPwdListener implements ApiClient.ResponseCallback<BaseBeans> {
    final AuthCodeActivity activity;
    final String authCode;

    AuthCodeResetPwdListener(AuthCodeActivity activity, String authCode) {
        this.activity = activity;
        this.authCode = authCode;
    }

    @Override
    public void onError(VolleyError error) {
        activity.nextView.setEnabled(true);
        if (error != null) {
            Log.e("AuthCodeActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(BaseBeans response) {
        activity.nextView.setEnabled(true);
        if ("0".equals(response.getCode())) {
            activity.errorView.setVisibility(View.GONE);
            Intent intent = new Intent(activity, ResetPwdActivity.class);
            intent.putExtra("phone", activity.phone).putExtra("authcode", authCode)
                    .putExtra("type", 2);
            activity.startActivityForResult(intent, 1000);
        } else {
            activity.errorView.setVisibility(View.VISIBLE);
            ToastUtils.showToast(activity, activity.getString(R.string.authcode_remind));
        }
    }
}
