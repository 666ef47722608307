/*
 * Answers two connectivity questions from ConnectivityManager's per-type NetworkInfo: whether
 * Wi-Fi or mobile is connected, and whether mobile data is the only available link.
 */
package com.tv189.education.user.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        // Wi-Fi is tried first, and mobile only when Wi-Fi isn't connected. Any exception, such as
        // one from a null NetworkInfo for a missing network type, is printed and gives false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (State.CONNECTED == state) {
                return true;
            } else {
                state = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                return State.CONNECTED == state;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMobileDataOnly(Context context) {
        // 获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取networkInfo对象
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Checks availability rather than connection: returns true when mobile is available and
        // Wi-Fi is absent or unavailable.
        if (mobileInfo == null) {
            return false;
        } else {
            return mobileInfo.isAvailable() && (wifiInfo == null || !wifiInfo.isAvailable());
        }
    }
    
}
