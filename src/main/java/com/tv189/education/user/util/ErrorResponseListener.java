/*
 * Forwards a failed request to the callback. For a CachedCallback built with a URL, it then
 * replays the last body saved for that URL for the logged-in user. onError always comes first, so
 * a cached callback sees onError followed by onCacheLoaded. The key comes from removeSignParams,
 * the same method JsonResponseListener uses when writing.
 */
package com.tv189.education.user.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.AppContext;

class ErrorResponseListener implements Response.ErrorListener {

    final ApiClient client;
    final ApiClient.ResponseCallback callback;
    final String url;
    final Class clazz;
    

    ErrorResponseListener(ApiClient client,ApiClient.ResponseCallback callback, String url, Class clazz) {

        this.client = client;
        this.callback = callback;

        this.url = url;
        this.clazz = clazz;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(error);

            if (url == null) {
                return;
            }
            // 对读取缓存的回调支持
            if (callback instanceof ApiClient.CachedCallback) {

                // A null or empty key means the URL lacked exactly one '?', so nothing was ever
                // cached for it.
                String key = client.removeSignParams(url);

                if(TextUtils.isEmpty(key)){
                    return;
                }
                UserInfoBeans.UserBean section = UserPrefs.getInstance(AppContext.getApplication()).loadUser();

                if (section == null) {
                    return;
                }

                SharedPreferences sp = AppContext.getApplication()
                        .getSharedPreferences("VDC" + section.getUserId(), Context.MODE_PRIVATE);

                String saved = sp.getString(key, "");

                if (TextUtils.isEmpty(saved)) {
                    return;
                }

                // If parsing fails, obj stays null and onCacheLoaded still runs, with null.
                Object obj = null;
                try {
                    obj = ApiClient.gson.fromJson(saved, clazz);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                ((ApiClient.CachedCallback) callback).onCacheLoaded(obj);
            }
        }
    }
}
