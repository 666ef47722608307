/*
 * Holds the SDK's run-time settings in static volatile fields, so a value written on one thread is
 * seen by readers on other threads without locking. Each setting is set and read on its own
 * through its getter and setter. CoreConfig reads the report switch and the session id here to
 * decide whether a report may be sent.
 */
package cn.jiguang.core.config;

/**
 * SDK的运行配置: 会话(登录后得到的sessionId与签名key), appKey, 渠道, 用户id, 上报地址与开关.
 * The session is 0 until the SDK has signed in, and reports are refused without it.
 */
public final class SdkConfig {

    private static volatile long sessionId;
    private static volatile String signKey;
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile long userId;
    private static volatile String reportUrl;
    /**
     * Reporting starts enabled, but CoreConfig.canReport also needs a non-zero sessionId, so
     * nothing is sent before setSession stores one.
     */
    private static volatile boolean reportEnabled = true;

    private SdkConfig() {
    }

    public static void setSession(long sid, String key) {
        sessionId = sid;
        signKey = key;
    }

    public static long getSessionId() {
        return sessionId;
    }

    public static String getSignKey() {
        return signKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    /**
     * Wall-clock milliseconds since the epoch; CoreConfig.getCurrentTime delegates here.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
