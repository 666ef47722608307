package cn.jiguang.core;

/**
 * SDK全局值.
 */
public final class SdkGlobals {

    /**
     * The tag sent with every report; empty when the app has set none.
     */
    public static volatile String reportTag;

    private SdkGlobals() {
    }
}
