/*
 * Writes fixed device fields into a report's JSON payload through one shared instance.
 */
package cn.jiguang.storage;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device fields put into the header of every report.
 */
final class ReportHeaders {

    private static final ReportHeaders instance = new ReportHeaders();

    private ReportHeaders() {
    }

    static ReportHeaders getInstance() {
        return instance;
    }

    void fill(JSONObject payload) throws JSONException {
        // Platform is always the constant "a". Each put overwrites any field of the same name
        // already in the payload.
        payload.put("platform", "a");
        payload.put("os_version", Build.VERSION.RELEASE);
        payload.put("model", Build.MODEL);
    }
}
