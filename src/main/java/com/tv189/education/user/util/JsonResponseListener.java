/*
 * Handles a successful body as JSON in three steps. First it reads the common code field, both to
 * report listed codes and, when checkLogin is set, to end the session. Next it parses the full
 * body into clazz and passes it to onSuccess. Last, when cache is set, it stores the raw body in
 * the user's preference file under the unsigned URL. A body that cannot be parsed into clazz goes
 * to onError as a RequestException instead.
 */
package com.tv189.education.user.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tv189.education.user.activity.LoginActivity;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.error.RequestException;

class JsonResponseListener implements Response.Listener<String> {

    final ApiClient client;
    final String url;
    final boolean checkLogin;
    final Class clazz;
    final ApiClient.ResponseCallback callback;
    final boolean cache;

    JsonResponseListener(ApiClient client, String url, boolean checkLogin, Class clazz, ApiClient.ResponseCallback callback, boolean cache) {

        this.client = client;
        this.url = url;
        this.checkLogin = checkLogin;
        this.clazz = clazz;
        this.callback = callback;
        this.cache = cache;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response){
        
        // A null body returns without calling the callback at all.
        if(response == null){
            return;
        }
        Log.i("response", response);

        BaseBeans base = null;

        try {
            // Parse errors here are ignored. base stays null and the code checks are skipped, but
            // the body is still parsed into clazz below.
            base = ApiClient.gson.fromJson(response, BaseBeans.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (base != null && base.getCode() != null) {

            if (base.getCode().equals("10005") || base.getCode().equals("29999") || base.getCode().equals("39999")
                    || base.getCode().equals("49999") || base.getCode().equals("59999") || base.getCode().equals("69999")
                    || base.getCode().equals("79999") || base.getCode().equals("3999")) {
                client.saveResponse("2", url + "\n\t" + base.getMsg(), "");
            }
            if (checkLogin) {
                if (base.getCode().equals("100007") || base.getCode().equals("1000029")
                        || base.getCode().equals("10021") || base.getCode().equals("10009")) {

                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from the
                    // application context. Downloads are then told to stop and AppContext is
                    // reset, and the callback below still gets onSuccess.
                    Intent intent = new Intent(AppContext.getApplication(), LoginActivity.class);
                    AppContext.getApplication().startActivity(
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    AppContext.getApplication().sendBroadcast(new Intent("STOP_ALL_BOOK_DOWNLOAD"));
                    AppContext.reset();
                }
            }

        }

        Object navigateToBean = null;
        try {
            navigateToBean = ApiClient.gson.fromJson(response, clazz);
        } catch (Exception e1) {
            if (callback != null) {
                callback.onError(new RequestException("Response json parsed failed while requesting:" + url, e1));
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(navigateToBean);

            // The write happens only after onSuccess returns, and only with a logged-in user and a
            // non-empty key. apply saves asynchronously. The file name "VDC" plus the user id
            // keeps each user's cache separate.
            if (cache) { // save to cache

                String key = client.removeSignParams(url);

                if(TextUtils.isEmpty(key)){
                    return;
                }
                UserInfoBeans.UserBean section = UserPrefs.getInstance(AppContext.getApplication()).loadUser();

                if (section != null) {
                    if (section == null || section.getUserId() == null) {
                        return;
                    }

                    SharedPreferences sp = AppContext.getApplication()
                            .getSharedPreferences("VDC" + section.getUserId(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();

                    editor.putString(key.toString(), response);
                    editor.apply();
                }
            }

        }
    }
}
