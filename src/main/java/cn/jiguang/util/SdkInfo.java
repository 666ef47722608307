/*
 * Returns the SDK version string, a constant fixed in code.
 */
package cn.jiguang.util;

/**
 * SDK版本.
 */
public final class SdkInfo {

    private static final String VERSION = "1.0.0";

    private SdkInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
