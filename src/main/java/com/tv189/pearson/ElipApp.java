package com.tv189.pearson;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.Volley;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.update.RequestQueueManager;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.netroid.NetroidManager;
import com.tv189.pearson.utils.LogUtils;

/**
 * The application: does the start-up work before the first activity runs (the Volley queue that
 * ApiClient sends through, the Netroid queue for downloads, logging) and holds the book whose
 * units the download screen and the download service work on.
 */
public class ElipApp extends AppContext {

    private static ElipApp instance;

    /**
     * Set by BookDownloadActivity; the download service compares each unit's book with it.
     */
    private String currentBookId = "";

    private String pushAlias;

    public static ElipApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RequestQueueManager.getInstance().setRequestQueue(Volley.newRequestQueue(this));
        try {
            NetroidManager.init(this);
        } catch (IllegalStateException e) {
            // The queue lives as long as the process; a second application object keeps it.
        }
        LogUtils.setLogEnabled(Boolean.valueOf(getString(R.string.user_debug_on)));
        JPushInterface.init(this);
        UserInfoBeans.UserBean user = getUserBean();
        if (user != null) {
            initJpush(user.getUserId());
        }
    }

    public UserInfoBeans.UserBean getUserBean() {
        return UserPrefs.getInstance(this).loadUser();
    }

    /**
     * Push messages are addressed to the signed-in user; with no user there is no alias.
     */
    public void initJpush(String userId) {
        pushAlias = userId;
        Log.i("ElipApp", "push alias: " + pushAlias);
        JPushInterface.setAlias(this, 1, pushAlias);
    }

    @Override
    protected void onUserSignedIn(String userId) {
        initJpush(userId);
    }

    public void exitJpush() {
        pushAlias = null;
        JPushInterface.deleteAlias(this, 1);
    }

    public void setResourceId(String resourceId) {
        currentBookId = resourceId;
    }

    public String getCurrentBookId() {
        return currentBookId;
    }
}
