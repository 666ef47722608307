/*
 * Stateless helpers over Android and JDK calls: an MD5 hex digest, Base64 encoding, the ANDROID_ID
 * secure setting and the connectivity state. Each method is independent and uses only its
 * argument.
 */
package cn.jiguang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * 通用工具: 摘要, 编码, 设备id, 网络状态.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * MD5 of the UTF-8 text as upper-case hex; null when the text is null.
     */
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // The 0xff mask gives 0 to 255, so negative bytes print as two hex digits, e.g.
                // (byte)-1 becomes "FF". The 16 digest bytes give 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeBytes(byte[] bytes) {
        // NO_WRAP keeps the whole encoding on one line with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no ConnectivityManager or no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
