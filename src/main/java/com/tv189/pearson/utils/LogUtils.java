/*
 * Logging facade over an SLF4J logger backed by logback, Android Log and the app's LogBuffer.
 * logger stays null until setLogEnabled runs reconfigure, so before then debug and info do nothing
 * while both error methods still reach Log.e and LogBuffer. Every message goes through
 * formatMessage, which adds the thread id and the caller's class and method.
 */
package com.tv189.pearson.utils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import com.android.volley.VolleyLog;
import com.tv189.pearson.ElipApp;
import com.tv189.pearson.log.LogBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class LogUtils {
    /**
     * Android Log tag for the error methods and the marker name used by info(String) and
     * error(String); setTag replaces it.
     */
    private static String logTag = "com.tv189.pearson.lew";
    private static boolean logEnabled;
    private static boolean consoleLogEnabled;
    private static boolean fileLogEnabled;
    private static Logger logger;
    private static String logDir;
    public static String logbackPath = Environment.getExternalStorageDirectory() + "/PearsonLog/logback";

    /**
     * A blank msg returns the fixed text "format is null ". Each parameter is appended after a
     * colon, so msg "a" with params 1 and 2 becomes "a:1:2".
     */
    private static String formatMessage(String msg, Object... params) {
        if (StringUtils.isBlank(msg)) {
            return "format is null ";
        }

        String format = msg;
        if ((params != null) && (params != null) && (params.length > 0)) {
            format = "";
            for (int i = 0; i < params.length; i++) {
                String param = "" + params[i].toString();
                format = String.format(Locale.US, "%s:%s", i == 0 ? msg : format, param);
            }

        }

        Throwable fillInStackTrace = new Throwable().fillInStackTrace();
        StackTraceElement[] ste = fillInStackTrace.getStackTrace();

        String callerTag = "<unknown>";
        // Index 0 is this method and index 1 the logging method that called it, so the search
        // starts at the frame above those.
        for (int i = 2; i < ste.length; i++) {
            if (!ste[i].getClass().equals(VolleyLog.class)) {
                String clsName = ste[i].getClassName();
                // Package and outer-class prefixes are stripped: com.x.Main$Inner becomes Inner.
                clsName = clsName.substring(clsName.lastIndexOf('.') + 1);
                clsName = clsName.substring(clsName.lastIndexOf('$') + 1);
                callerTag = clsName + "." + ste[i].getMethodName();
                break;
            }
        }

        // The result looks like "[12] Inner.run: a:1:2", with the current thread id first.
        format = String.format(Locale.US, "[%d] %s: %s", new Object[]{Long.valueOf(Thread.currentThread()
                .getId()), callerTag, format});
        return format;
    }

    /**
     * The argument is the message text, not a marker; logTag is used as the marker.
     */
    public static void info(String tag) {
        infoWithMarker(logTag, tag, new Object[0]);
    }

    public static void debug(String tag, String formater, Object... params) {
        if ((logger != null) && (logger.isDebugEnabled())) {
            Marker marker = MarkerFactory.getMarker(tag);
            logger.debug(marker, formatMessage(formater, params));
        }
    }

    /**
     * The formatted text goes to Log.e and LogBuffer, while the logback record carries only the
     * throwable under the marker.
     */
    public static void errorWithThrowable(String tag, Throwable err, String formater, Object... params) {
        String outPut = formatMessage(formater, params);

        Log.e(logTag, outPut, err);

        if ((logger != null) && (logger.isErrorEnabled())) {
            Marker marker = MarkerFactory.getMarker(tag);
            logger.error(marker, "", err);
        }

        LogBuffer.getInstance().addRecord(tag, 100, 204, 302, 0, outPut);
    }

    /**
     * Turning logging on or off rebuilds the whole logback configuration, which changes the
     * LOG_SWICH level between ALL and ERROR.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        reconfigure();
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * If the logback/logback.xml asset cannot be opened, the current context and logger are left
     * untouched. The finally block closes the asset stream on every later path.
     */
    private static void reconfigure() {
        AssetManager assetManager = ElipApp.getInstance().getAssets();
        InputStream in = null;
        try {
            in = assetManager.open("logback/logback.xml");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();

        try {
            JoranConfigurator configurator = new JoranConfigurator();
            configurator.setContext(lc);
            lc.reset();
            // The properties are set after reset, which clears them, and before doConfigure, which
            // substitutes them into the XML. The log directory is logbackPath as it stands now.
            logDir = logbackPath;
            lc.putProperty("LOG_DIR", logDir);
            lc.putProperty("LOG_SWICH", isLogEnabled() ? "ALL" : "ERROR");
            configurator.doConfigure(in);
            // Assigned only after doConfigure succeeds; a JoranException skips this, so logger
            // keeps its earlier value.
            logger = LoggerFactory.getLogger("ROOT");
            logger.info("******* LogBack reConfiged To 'logback/logback.xml' ********");
        } catch (JoranException e) {
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Like info(String), the argument is the message and logTag is the marker.
     */
    public static void error(String tag) {
        error(logTag, tag, new Object[0]);
    }

    public static void infoWithMarker(String tag, String formater, Object... params) {
        if ((logger != null) && (logger.isInfoEnabled())) {
            Marker marker = MarkerFactory.getMarker(tag);
            logger.info(marker, formatMessage(formater, params));
        }
    }

    public static void setTag(String tag) {
        logTag = tag;
    }

    /**
     * Same path as errorWithThrowable without a throwable; here logback receives the formatted
     * text itself.
     */
    public static void error(String tag, String formater, Object... params) {
        String outPut = formatMessage(formater, params);

        Log.e(logTag, outPut);

        if ((logger != null) && (logger.isErrorEnabled())) {
            Marker marker = MarkerFactory.getMarker(tag);
            logger.error(marker, outPut);
        }

        LogBuffer.getInstance().addRecord(tag, 100, 204, 302, 0, outPut);
    }
}
