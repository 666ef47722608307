/*
 * Keeps per-key report counters in a local database and later uploads them as one JSON payload.
 * cacheReport builds a key from app id, report type, channel and SDK version, then either inserts
 * a new row or adds to the existing one. flushReports first runs uploadCachedReports, which reads
 * two cursors of rows into two JSON arrays (toJson and toJsonWithStats) and passes the result to
 * ReportSender, and then runs closeStore. The three database-touching methods are static
 * synchronized, so they share the class lock and never interleave.
 */
package cn.jiguang.report.store;

import android.content.Context;
import android.database.Cursor;

import cn.jiguang.log.Logger;
import cn.jiguang.report.data.ReportDatabase;
import cn.jiguang.report.data.ReportRecord;
import cn.jiguang.core.config.SdkConfig;
import cn.jiguang.storage.ReportSender;
import cn.jiguang.util.AppUtil;
import cn.jiguang.util.SdkInfo;
import cn.jiguang.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReportCache {
    private static final String[] strings;

    // Decodes the obfuscated string table by XOR-ing each char with a five-byte key.
    static {
        String[] table = new String[29];
        int index = 0;
        String str = "";
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            int position = 0;
            do {
                char key;
                switch (position % 5) {
                    case 0:
                        key = '\u0019';
                        break;
                    case 1:
                        key = '\\';
                        break;
                    case 2:
                        key = 'S';
                        break;
                    case 3:
                        key = '/';
                        break;
                    default:
                        key = '\u007F';
                        break;
                }
                charArray[position] = (char) (charArray[position] ^ key);
                position++;
            } while (position < length);
            table[index] = new String(charArray).intern();
            if (index == 28) {
                break;
            }
            index++;
            str = "";
        }
        strings = table;
    }

    /**
     * Writes the same five fields as toJson plus a nested object holding the fast, medium and slow
     * counts; on JSONException the trace is printed and the partly filled object is still
     * returned.
     */
    private static JSONObject toJsonWithStats(ReportRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put(strings[7], (Object) record.getAppId());
            json.put(strings[4], (Object) record.getChannel());
            json.put(strings[6], (Object) record.getVersion());
            json.put(strings[2], (Object) record.getType());
            json.put(strings[3], record.getTotalCount());
            JSONObject stats = new JSONObject();
            stats.put(strings[0], record.getFastCount());
            stats.put(strings[1], record.getMediumCount());
            stats.put(strings[8], record.getSlowCount());
            json.put(strings[5], stats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * closeStore runs after the upload, so the upload reads the rows before reset is called;
     * closeStore still runs when the upload returns early.
     */
    public static void flushReports(Context context) {
        if (context == null) {
            return;
        }
        uploadCachedReports(context);
        closeStore(context);
    }

    public static synchronized void cacheReport(Context context, int type, long duration, int failures) {
        Logger.info(strings[16], strings[22]);
        String appId = AppUtil.getAppId(context);
        // A null channel becomes "" so neither the key nor the stored channel gets the text
        // "null".
        String channel = SdkConfig.getChannel() == null ? "" : SdkConfig.getChannel();
        // The parts are joined with no separator; for example app id "a", type 3, channel "c" and
        // version "v" give the key "a3cv".
        String key = appId + "" + type + "" + channel + "" + SdkInfo.getVersion();
        Logger.debug(strings[16], strings[26] + key + strings[23] + duration);
        int fast;
        int medium;
        int slow;
        // Duration buckets are only counted when failures is 0.
        if (failures == 0) {
            // Exactly one bucket gets 1: a duration of 1000 is fast, 1001 to 3000 is medium, and
            // 3500 is slow. When failures is nonzero all three stay 0, so only the total and
            // failure counts grow.
            fast = duration <= 1000L ? 1 : 0;
            medium = duration > 1000L && duration <= 3000L ? 1 : 0;
            slow = duration > 3000L ? 1 : 0;
        } else {
            medium = 0;
            slow = 0;
            fast = 0;
        }
        // If no database instance is returned, the report is not stored and nothing is logged.
        ReportDatabase database = ReportDatabase.getInstance(context);
        if (database != null) {
            // A failed open returns before any write.
            if (!database.open(true)) {
                Logger.error(strings[16], strings[10]);
                return;
            }
            // For an existing key the stored counts are summed with this call's values: failures
            // are added, the total grows by one, each bucket grows by its 0 or 1, and the other
            // count is kept.
            if (database.contains(key)) {
                Logger.info(strings[16], strings[27] + key + strings[21]);
                Cursor cursor = null;
                try {
                    cursor = database.query(key);
                    // A null cursor is only logged; readRecord is still called with it. Any
                    // exception in this block is swallowed, so the update for that call does not
                    // happen.
                    if (cursor == null) {
                        Logger.warn(strings[16], strings[28]);
                    }
                    ReportRecord record = database.readRecord(cursor);
                    if (record != null) {
                        database.update(key, appId, channel, SdkInfo.getVersion(), "" + type,
                                record.getFailureCount() + failures, record.getTotalCount() + 1,
                                record.getFastCount() + fast, record.getMediumCount() + medium,
                                record.getSlowCount() + slow, record.getOtherCount() + 0);
                    } else {
                        Logger.warn(strings[16], strings[25]);
                    }
                } catch (Exception ignored) {
                } finally {
                    // The cursor is closed on every path, including after a swallowed exception.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                Logger.info(strings[16], strings[27] + key + strings[24]);
                // A new key starts with a total of 1, the given failure count, the bucket flags
                // computed above and an other count of 0.
                database.insert(key, appId, channel, SdkInfo.getVersion(), "" + type, failures, 1, fast, medium, slow, 0);
            }
            database.close();
        }
    }

    /**
     * Used for the first array; it carries no bucket counts.
     */
    private static JSONObject toJson(ReportRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put(strings[7], (Object) record.getAppId());
            json.put(strings[4], (Object) record.getChannel());
            json.put(strings[6], (Object) record.getVersion());
            json.put(strings[2], (Object) record.getType());
            json.put(strings[3], record.getTotalCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static synchronized void uploadCachedReports(Context context) {
        // With reporting disabled nothing is read or sent.
        if (!SdkConfig.isReportEnabled()) {
            return;
        }
        JSONObject json = new JSONObject();
        ReportDatabase database = ReportDatabase.getInstance(context);
        Cursor cursor = null;
        try {
            json.put(strings[11], SdkConfig.getUserId());
            json.put(strings[19], (Object) strings[17]);
            json.put(strings[18], (Object) new SimpleDateFormat(strings[20]).format(new Date(SdkConfig.getCurrentTime())));
            // If open fails the method returns without sending; the finally block still runs and
            // closes the database.
            if (!database.open(false)) {
                Logger.error(strings[16], strings[10]);
                return;
            }
            json.put(strings[12], database.getTotal(true));
            json.put(strings[13], database.getTotal(false));
            JSONArray records = new JSONArray();
            cursor = database.queryRecords();
            if (cursor != null) {
                // do-while reads the row the cursor is on before moving, so the first row is
                // handled without a moveToNext call. Rows whose record is null or whose key is
                // empty are logged and left out of the array.
                do {
                    ReportRecord record = database.readRecord(cursor);
                    if (record != null && !StringUtils.isEmpty(record.getKey())) {
                        records.put(toJson(record));
                    } else {
                        Logger.debug(strings[16], strings[15]);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            json.put(strings[9], records);
            // Clearing the reference means that if queryStatRecords throws, the finally block does
            // not close the first cursor a second time.
            cursor = null;
            JSONArray statRecords = new JSONArray();
            // Second pass over a separate cursor, serialized with the bucket counts.
            cursor = database.queryStatRecords();
            if (cursor != null) {
                do {
                    ReportRecord record = database.readRecord(cursor);
                    if (record != null && !StringUtils.isEmpty(record.getKey())) {
                        statRecords.put(toJsonWithStats(record));
                    } else {
                        Logger.debug(strings[16], strings[15]);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            json.put(strings[14], statRecords);
            // The database is closed before the send; by then the whole payload has been built.
            database.close();
            ReportSender.send(context, json, true);
        } catch (JSONException e) {
            // On any failure nothing is sent; the error is logged and printed, and the finally
            // block closes the cursor and the database.
            Logger.error(strings[16], "");
            e.printStackTrace();
        } catch (Exception e) {
            Logger.error(strings[16], "");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Opens the database, calls reset and closes it, under the same class lock as cacheReport and
     * the upload.
     */
    private static synchronized void closeStore(Context context) {
        ReportDatabase database = ReportDatabase.getInstance(context);
        if (database != null) {
            // The result of open is not checked here, unlike in cacheReport, so reset is called
            // even when open fails.
            database.open(true);
            database.reset();
            database.close();
        }
    }
}
