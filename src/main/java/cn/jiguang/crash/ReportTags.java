/*
 * Reads the app's report tags from a private shared-preferences file and returns them in a newly
 * built map.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own tags sent with a crash report, kept in shared preferences.
 */
final class ReportTags {

    private static final String PREFS = "cn.jiguang.crash.tags";

    private ReportTags() {
    }

    static Map<String, String> getTags(Context context) {
        Map<String, String> tags = new HashMap<String, String>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Only string values are copied, and entries of other types are skipped, so an empty or
        // never-written file yields an empty map.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                tags.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return tags;
    }
}
