/*
 * Handles the server's reply to a password login started from LoginActivity. A code of "0" with
 * user info stores the user, marks the session as not a third-party login, shows the success
 * toast, disables the login button and sets the global user id. Any other code toasts the server's
 * message. Errors are logged and handed to ApiClient.showError.
 */
package com.tv189.education.user.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.AppManager;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;

class LoginInfoCallback implements ApiClient.ResponseCallback<UserInfoBeans> {
    final LoginActivity activity;

    LoginInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            Log.e("LoginActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UserInfoBeans t) {
        if ("0".equals(t.getCode())) {
            // With code "0" but no info, nothing runs: there is no toast and the screen stays
            // open.
            if (t.getInfo() != null) {
                // Read before saveUser runs, so the check below compares against the earlier
                // account. An empty value means there was no earlier login and leads to a plain
                // finish. For example, old "A" and new "B" restart the app, while old "A" and new
                // "A" just close the screen.
                String oldId = UserPrefs.getInstance(activity).getString("userId", "");
                UserPrefs.getInstance(activity).saveUser(t.getInfo());
                UserPrefs.getInstance(activity).saveBoolean("is_third_login", false);
                ToastUtils.showToast(activity, activity.getString(R.string.login_success_toast));
                activity.loginTv.setEnabled(false);
                AppContext.setUserId(t.getInfo().getUserId());
                // a different account logged in: restart from the main screen
                if (!TextUtils.isEmpty(oldId) && !oldId.equals(t.getInfo().getUserId())) {
                    // The "startMainActivity" event name is the only link to whatever reopens the
                    // main screen, so both sides must keep the same string.
                    AppManager.getInstance().exitApp(false);
                    AppContext.postEvent("startMainActivity");
                } else activity.finish();
            }
        } else ToastUtils.showToast(activity, t.getMsg());
    }
}
