/*
 * Wraps android.util.Log with one static method per level. verbose and the two debug methods print
 * only when Log.isLoggable allows that level for the tag, and that check is false by default below
 * INFO. debugAlways, info, warn, warnAlways and error print unconditionally.
 */
package cn.jiguang.log;

import android.util.Log;

/**
 * SDK内部日志. verbose/debug只在该级别对tag可记录时输出; 其余级别及*Always总是输出.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, t);
        }
    }

    /**
     * Same output as debug but without the isLoggable check.
     */
    public static void debugAlways(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Behaves exactly like warn: both call Log.w unconditionally.
     */
    public static void warnAlways(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
