package cn.jiguang.core.config;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 崩溃日志的配置: 是否收集崩溃, 是否可以上报, 上报id.
 */
public final class CoreConfig {

    private static volatile boolean crashLogEnabled = true;
    private static final AtomicLong reportId = new AtomicLong(System.currentTimeMillis());

    private CoreConfig() {
    }

    public static boolean isCrashLogEnabled() {
        return crashLogEnabled;
    }

    public static void setCrashLogEnabled(boolean enabled) {
        crashLogEnabled = enabled;
    }

    /**
     * Reports go out only when reporting is on and the SDK holds a session.
     */
    public static boolean canReport() {
        return SdkConfig.isReportEnabled() && SdkConfig.getSessionId() != 0;
    }

    /**
     * A new id for each report, increasing.
     */
    public static long getReportId() {
        return reportId.incrementAndGet();
    }

    public static long getCurrentTime() {
        return SdkConfig.getCurrentTime();
    }
}
