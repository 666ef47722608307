/*
 * Keeps per-key request counters in one SQLite table through a single process-wide helper. Callers
 * get the helper from getInstance and call open to bind the db field, then use the data methods,
 * then call close. Every data method dereferences db, so it needs a successful open first. The
 * query methods return cursors already on their first row, or null, and a non-null cursor is the
 * caller's to close. A typical count update checks contains and then calls insert or update with
 * the same key.
 */
package cn.jiguang.report.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of the request stats: one row per key (app, type, channel, version).
 */
public final class ReportDatabase extends SQLiteOpenHelper {

    private static final String NAME = "jiguang_report.db";
    private static final String TABLE = "report";
    private static final String[] COLUMNS = { "rkey", "app_id", "channel", "version", "type", "failure_count",
            "total_count", "fast_count", "medium_count", "slow_count", "other_count" };

    /**
     * Created lazily under the class lock from the application context, so the helper holds no
     * Activity.
     */
    private static ReportDatabase instance;

    private SQLiteDatabase db;

    private ReportDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized ReportDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ReportDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // rkey is the primary key, so there is at most one row per key and a second insert with
        // the same key fails.
        database.execSQL("CREATE TABLE " + TABLE + " (rkey TEXT PRIMARY KEY, app_id TEXT, channel TEXT, version TEXT,"
                + " type TEXT, failure_count INTEGER, total_count INTEGER, fast_count INTEGER, medium_count INTEGER,"
                + " slow_count INTEGER, other_count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Returns false instead of throwing when the database cannot be opened, and db then keeps its
     * previous value.
     */
    public synchronized boolean open(boolean writable) {
        try {
            db = writable ? getWritableDatabase() : getReadableDatabase();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void close() {
        // Clearing db means the data methods need another open before use.
        super.close();
        db = null;
    }

    public boolean contains(String key) {
        // Fetches only the key column; the key exists when the cursor has a first row.
        Cursor cursor = db.query(TABLE, new String[] { "rkey" }, "rkey=?", new String[] { key }, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The row of the key, positioned on it; null when there is none.
     */
    public Cursor query(String key) {
        return first(db.query(TABLE, COLUMNS, "rkey=?", new String[] { key }, null, null, null));
    }

    /**
     * Rows with failed requests, positioned on the first; null when there is none.
     */
    public Cursor queryRecords() {
        return first(db.query(TABLE, COLUMNS, "failure_count>0", null, null, null, null));
    }

    /**
     * Rows with timed requests, positioned on the first; null when there is none.
     */
    public Cursor queryStatRecords() {
        return first(db.query(TABLE, COLUMNS, "fast_count+medium_count+slow_count>0", null, null, null, null));
    }

    public ReportRecord readRecord(Cursor c) {
        // Accepts only a cursor on a real row, such as one returned by query, queryRecords or
        // queryStatRecords.
        if (c == null || c.isAfterLast() || c.isBeforeFirst()) {
            return null;
        }
        // The indexes follow the COLUMNS order: 0 rkey, 1 app_id, 2 channel, 3 version, 4 type,
        // then counts 5 to 10.
        return new ReportRecord(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9), c.getInt(10));
    }

    /**
     * Sum of the successful requests (true) or of the failed ones (false).
     */
    public int getTotal(boolean success) {
        // Successes are total minus failures. For rows (total 10, failure 2) and (total 5, failure
        // 1), true gives 12 and false gives 3.
        String sum = success ? "SUM(total_count-failure_count)" : "SUM(failure_count)";
        Cursor cursor = db.rawQuery("SELECT " + sum + " FROM " + TABLE, null);
        try {
            // On an empty table SUM yields one NULL row, which getInt reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void insert(String key, String appId, String channel, String version, String type, int failureCount,
            int totalCount, int fastCount, int mediumCount, int slowCount, int otherCount) {
        // The insert result is not checked; a key that already exists fails on the primary key.
        db.insert(TABLE, null, values(key, appId, channel, version, type, failureCount, totalCount, fastCount,
                mediumCount, slowCount, otherCount));
    }

    public void update(String key, String appId, String channel, String version, String type, int failureCount,
            int totalCount, int fastCount, int mediumCount, int slowCount, int otherCount) {
        // Overwrites every column of the row matching the key.
        db.update(TABLE, values(key, appId, channel, version, type, failureCount, totalCount, fastCount, mediumCount,
                slowCount, otherCount), "rkey=?", new String[] { key });
    }

    /**
     * Clears the counts once they are reported.
     */
    public void reset() {
        // Deletes all rows rather than zeroing them, so the next count for any key needs insert,
        // not update.
        db.delete(TABLE, null, null);
    }

    private static ContentValues values(String key, String appId, String channel, String version, String type,
            int failureCount, int totalCount, int fastCount, int mediumCount, int slowCount, int otherCount) {
        ContentValues v = new ContentValues();
        v.put("rkey", key);
        v.put("app_id", appId);
        v.put("channel", channel);
        v.put("version", version);
        v.put("type", type);
        v.put("failure_count", failureCount);
        v.put("total_count", totalCount);
        v.put("fast_count", fastCount);
        v.put("medium_count", mediumCount);
        v.put("slow_count", slowCount);
        v.put("other_count", otherCount);
        return v;
    }

    /**
     * Shared by the query methods: an empty cursor is closed here and turned into null, so callers
     * test for null instead of for no rows.
     */
    private static Cursor first(Cursor cursor) {
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }
}
