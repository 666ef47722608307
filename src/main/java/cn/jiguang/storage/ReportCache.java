/*
 * Keeps an app-private file of pending report records, mirrored in the static cachedData object,
 * and uploads those records in size-limited chunks through ReportSender. New records enter through
 * saveReports or the enqueue helpers, which hand them to UploadTask on a single background thread.
 * flushReports merges records into the cache and writes it back when the device is offline;
 * otherwise it sends each chunk and rewrites the cache according to the status code. All file
 * writes go through writeCache under one lock, and fillHeaders completes each request payload,
 * which needs a nonzero session id and a device id. Helpers also build the report URL, sign
 * payloads and gzip or Base64-encode text.
 */
package cn.jiguang.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.SdkGlobals;
import cn.jiguang.core.config.SdkConfig;
import cn.jiguang.log.Logger;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {

    static final String TAG = "";
    /**
     * 最多缓存200K
     */
    public static JSONObject cachedData = null;

    /**
     * Monitor that serializes writeCache calls so two threads cannot write a cache file at the
     * same time; the static initializer creates it before any method can run.
     */
    private static Object lock;

    private static final String cachePrefix;

    /**
     * Filled lazily by formatUrl from the configured report URL; an empty value means not yet
     * resolved, which getServerUrl checks on each call.
     */
    private static String serverUrl = "";
    private static String urlSuffix;
    private static String cacheNameSuffix;
    /**
     * Single worker thread, so UploadTask jobs run one at a time in submission order and never
     * overlap on the shared cache.
     */
    private static ExecutorService saveExecutor;
    /**
     * Filled once by the static initializer with the 65 decoded values that the rest of the class
     * indexes by position.
     */
    static final String[] STRINGS;

    private static String getServerUrl() {
        // If the configured value is empty, formatUrl returns "" without storing it, so serverUrl
        // stays empty and the next call tries again.
        if (StringUtils.isEmpty(serverUrl)) {
            formatUrl(SdkConfig.getReportUrl());
        }
        return serverUrl;
    }

    /**
     * Builds the same session signature as signPayload but with no payload: a digest of the
     * session id followed by the digest of the sign key, with the session id prepended. A zero
     * session id means none is configured, so null is returned; an empty digest also gives null.
     */
    public static String buildCacheKey() {
        long sid = SdkConfig.getSessionId();
        if (sid == 0) {
            Logger.debug(TAG, STRINGS[40]);
            return null;
        }

        String signature = CommonUtils.digest(sid + CommonUtils.digest(SdkConfig.getSignKey()));

        if (StringUtils.isEmpty(signature)) {
            return null;
        }

        // Example: session 1234 and signature S give "1234S"; the empty string forces string
        // concatenation of the long.
        return sid + "" + signature;
    }

    public static String resolveUrl(int round) {
        // Probes the preferred host with a DNS lookup. If resolution throws for any reason, the
        // configured URL is used instead; otherwise the URL is STRINGS[18], the host and urlSuffix
        // joined.
        try {
            InetAddress.getByName(STRINGS[19]);
        } catch (Exception e) {
            Logger.debug(TAG, STRINGS[17], e);
            return ReportCache.getServerUrl(); // 取配置的url
        }
        return new StringBuilder(STRINGS[18]).append(STRINGS[19]).append(ReportCache.urlSuffix).toString();
    }

    public static String formatUrl(String url) {
        // Normalizes a URL so it carries the STRINGS[62] prefix and the urlSuffix ending, adding
        // each only when missing, then stores it as serverUrl. Example: input "x" lacking both
        // becomes prefix + "x" + suffix, while an input that already has both is stored unchanged.
        // Empty input is rejected without touching serverUrl.
        if (StringUtils.isEmpty(url)) {
            Logger.warn(TAG, STRINGS[64]);
            return "";
        }

        if (!url.startsWith(STRINGS[62])) {
            url = new StringBuilder(STRINGS[62]).append(url).toString();
        }

        if (!url.endsWith(ReportCache.urlSuffix)) {
            url += ReportCache.urlSuffix;
        }

        serverUrl = url;
        Logger.verbose(TAG, new StringBuilder(STRINGS[63]).append(serverUrl).toString());
        return serverUrl;
    }

    /**
     * Signs a report body for the current session. The text is gzipped and encoded, then digested
     * together with the session id and the digest of the sign key, and the session id is prepended
     * to the result. Empty input, a zero session id or an empty digest each give null.
     */
    public static String signPayload(String value, int round) {
        String gzipped;
        String signed;
        if (StringUtils.isEmpty(value)) {
            Logger.debug(ReportCache.TAG, STRINGS[37]);
            return null;
        }
        gzipped = gzipCompress(value);
        long sessionId = SdkConfig.getSessionId();
        if (sessionId != 0) {
            signed = CommonUtils.digest(sessionId + CommonUtils.digest(SdkConfig.getSignKey()) + gzipped);
            if (StringUtils.isEmpty(signed)) {
                return null;
            } else {
                return sessionId + "" + signed;
            }
        } else {
            Logger.debug(ReportCache.TAG, STRINGS[36]);
            return null;
        }
    }

    /**
     * Walks from the last element to the first, so the most recently appended records land in the
     * first chunks. Two running byte counts are kept, measured in the charset named by
     * STRINGS[32]: current over all records and size for the chunk being filled.
     */
    private static ArrayList<JSONArray> splitIntoChunks(JSONArray array, int round) {
        ArrayList<JSONArray> result = new ArrayList<JSONArray>();
        JSONArray chunk = new JSONArray();
        if (array != null && array.length() > 0) {
            int current = 0;
            int size = 0;
            JSONObject item;
            for (int i = array.length() - 1; i >= 0; --i) {
                item = array.optJSONObject(i);
                if (item != null) {
                    try {
                        int itemLen = item.toString().getBytes(STRINGS[32]).length;
                        current += itemLen;
                        // Once the total passes 204800 bytes, the record that crossed it goes into
                        // the open chunk and the method returns at once, so earlier elements of
                        // the array are not placed in any chunk.
                        if (current > 204800) {
                            // 分包限制 200 * 1024
                            chunk.put(item);
                            result.add(chunk);
                            return result;
                        }

                        size += itemLen;
                        // When the open chunk would pass 40960 bytes, it is closed and the record
                        // starts a new chunk, with size restarting at that record's length.
                        // Example: three 30000-byte records give three one-record chunks, because
                        // 30000 + 30000 = 60000 exceeds 40960. If the first record alone exceeds
                        // 40960, the closed chunk is empty.
                        if (size > 40960) {
                            // 超过单包上限 40 * 1024，另起一包
                            result.add(chunk);
                            chunk = new JSONArray();
                            size = itemLen;
                        }
                        chunk.put(item);
                    } catch (Exception e) {
                        Logger.error(ReportCache.TAG, e.getMessage());
                    }
                }
            }

            // The last open chunk is added only if it holds records; a null or empty input gives
            // an empty list.
            if (chunk.length() > 0) {
                result.add(chunk);
            }
        }

        return result;
    }

    /**
     * Loads a whole cache file as a JSONObject. Each failure returns null after a log line, and
     * callers treat null as no cache: null context, empty name, missing file, read error,
     * undecodable bytes, blank text or malformed JSON.
     */
    public static JSONObject readCache(Context appContext, String cacheName) {
        FileInputStream stream = null;
        byte[] buffer = null;
        String text = "";
        if (cacheName != null && cacheName.length() > 0) {
            // The mapped name is used only in log messages; the file actually opened is cacheName
            // itself.
            String file = getCacheFileName(cacheName);
            if (appContext == null) {
                Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[58]).append(file).toString());
                return null;
            } else {
                try {
                    stream = appContext.openFileInput(cacheName);
                    // Reads once into a buffer one byte larger than available() reports; the
                    // finally block closes the stream on every path.
                    buffer = new byte[stream.available() + 1];
                    stream.read(buffer);
                } catch (FileNotFoundException e) {
                    Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[47]).append(file).append(STRINGS[56]).append(e.getMessage()).toString());
                    return null;
                } catch (IOException e) {
                    Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[53]).append(file).append(STRINGS[54]).append(e.getMessage()).toString());
                    return null;
                } finally {
                    ReportCache.closeQuietly(stream);
                }

                try {
                    text = new String(buffer, STRINGS[32]);
                    if (StringUtils.isEmpty(text)) {
                        Logger.debug(ReportCache.TAG, file + STRINGS[59]);
                        return null;
                    } else {
                        return new JSONObject(text);
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[50]).append(file).append(STRINGS[54]).append(e.getMessage()).toString());
                    return null;
                } catch (JSONException e) {
                    Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[55]).append(file).append(STRINGS[52]).append(e.getMessage()).toString());
                    return null;
                }
            }
        } else {
            Logger.debug(ReportCache.TAG, STRINGS[57]);
            return null;
        }
    }

    /**
     * 重置 report cache
     *
     * @param context Android context
     */
    public static void resetCache(Context context) {
        // Writes empty content to the STRINGS[30] file and the main cache file, and drops the
        // in-memory copy; clearCache already empties STRINGS[1], so the last write repeats that.
        Logger.debug(ReportCache.TAG, STRINGS[31]);
        ReportCache.writeCache(context, STRINGS[30], null);
        ReportCache.clearCache(context);
        ReportCache.writeCache(context, STRINGS[1], null);
    }

    /**
     * 根据将要缓存的数量 用来判断缓存是否要删减 第一不超过200k 第二将要缓存超过200k的话直接清空缓存，否则从头删除超出部分
     *
     * @param appContext context
     * @param limit 将要缓存的数据大小
     */
    public static void trimCache(Context appContext, int limit) {
        // With nothing loaded in memory there is nothing to trim, and the file is left untouched.
        if (ReportCache.cachedData == null) {
            return;
        } else {
            int orignalLen;
            JSONObject cache = ReportCache.cachedData;
            // An incoming size of 204800 or more cannot fit beside any existing data, so the whole
            // cache is dropped.
            if (limit >= 204800) { // 200 * 1024
                ReportCache.clearCache(appContext);
                return;
            }

            orignalLen = 0;
            try {
                orignalLen = cache.toString().getBytes(STRINGS[22]).length;
            } catch (UnsupportedEncodingException e) {
            }

            // Example: a limit of 50000 with a 180000-byte cache gives a newLen of 230000 and an
            // overflowLen of 25200; if the sum stays within 204800, nothing is removed.
            int newLen = limit + orignalLen;
            int overflowLen = newLen - 204800;
            if (overflowLen <= 0) {
                return;
            }

            JSONArray data = cache.optJSONArray(STRINGS[0]);
            if (data == null || data.length() <= 0) {
                return;
            }

            // Encoding or JSON errors inside this block abandon the trim before cachedData or the
            // file is rewritten.
            try {
                int size = 0;
                JSONArray temp = new JSONArray();
                JSONObject tempData;
                // Drops records from the front until the bytes skipped reach overflowLen. With
                // 10000-byte records and an overflowLen of 25200, records 0 to 2 are dropped,
                // since their running sizes 0, 10000 and 20000 are all below 25200. Record 3
                // onward is kept, because the running size has reached 30000.
                for (int i = 0; i < data.length(); ++i) {
                    tempData = data.getJSONObject(i);
                    if (tempData != null) {
                        if (size >= overflowLen) {
                            temp.put(tempData);
                        }
                        size += tempData.toString().getBytes(STRINGS[22]).length;
                    }
                }

                // If every record was dropped, cache becomes null, so both memory and file are
                // emptied; otherwise the trimmed array replaces the old one and is persisted.
                if (temp.length() > 0) {
                    cache.put(STRINGS[0], temp);
                } else {
                    cache = null;
                }

                ReportCache.cachedData = cache;
                ReportCache.writeCache(appContext, STRINGS[1], cache);
            } catch (JSONException | UnsupportedEncodingException e) {
            }
        }
    }

    /**
     * 保存report数据
     *
     * @param context Android context
     * @param array report数据
     */
    public static void saveReports(Context context, JSONArray array) {
        // Delegates with an empty channel tag.
        saveReports(context, array, "");
    }

    /**
     * Sends the given records at once in a single request, with no cache file and no chunking. The
     * callback gets 0 only when ReportSender returns 200, and -1 for every other outcome,
     * including bad input, a JSON error or missing headers. A null callback is allowed.
     */
    public static void uploadReports(Context context, JSONArray array, UploadCallback callback) {
        Logger.verbose(ReportCache.TAG, STRINGS[33]);
        JSONObject payload = new JSONObject();
        if (context == null || array == null || array.length() <= 0) {
            Logger.warn(ReportCache.TAG, new StringBuilder(STRINGS[34]).append(context).append(STRINGS[35]).append(array).toString());
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        try {
            Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[25]).append(array.toString().getBytes(STRINGS[22]).length).toString());
        } catch (UnsupportedEncodingException e) {
        }

        try {
            payload.put(STRINGS[0], array);
        } catch (JSONException e) {
            Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[27]).append(e).toString());
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }

        try {
            if (!ReportCache.fillHeaders(payload, context)) {
                if (callback != null) {
                    callback.onResult(-1);
                }
                return;
            }
        } catch (Exception e) {
            Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[29]).append(e).toString());
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }

        try {
            // Pretty-printing can throw JSONException, in which case the compact form is logged
            // instead.
            Logger.info(ReportCache.TAG, new StringBuilder(STRINGS[20]).append(payload.toString(1)).toString());
        } catch (JSONException e) {
            Logger.info(ReportCache.TAG, new StringBuilder(STRINGS[20]).append(payload.toString()).toString());
        }

        int statusCode = ReportSender.send(context, payload, true);
        if (callback != null) {
            callback.onResult((statusCode == 200) ? 0 : -1);
        }
    }
    /**
     * Works asynchronously: a null context or empty records are dropped with a log line, and
     * anything else is queued on the single save thread, so this returns before anything is
     * written or sent.
     */
    public static void saveReports(Context context, JSONArray items, String channel) {
        if (context == null) {
            Logger.debug(ReportCache.TAG, STRINGS[39]);
            return;
        }
        if (items == null || items.length() <= 0) {
            Logger.debug(ReportCache.TAG, STRINGS[38]);
            return;
        }
        ReportCache.saveExecutor.execute(new UploadTask(context, items, channel));
    }

    public static void enqueueJson(Context context, JSONObject data) {
        // Wraps one object in a one-element array and takes the same queued path as saveReports
        // with an empty channel.
        ReportCache.saveReports(context, new JSONArray().put(data), "");
    }

    public static void enqueueJsonTagged(Context context, JSONObject data, String tag) {
        ReportCache.saveReports(context, new JSONArray().put(data), tag);
    }

    /**
     * Rewrites the cache with every record still in the remaining chunks, flattened in chunk
     * order, so a failed upload can be sent again later. An empty list first clears the cache;
     * after that, an empty data array is still written to memory and file.
     */
    private static void retryUpload(Context context, JSONObject cache, ArrayList<JSONArray> array) {
        JSONArray data = new JSONArray();
        if (array.size() <= 0) {
            ReportCache.clearCache(context);
        } else {
            for (int i = 0; i < array.size(); ++i) {
                JSONArray items = array.get(i);
                for (int j = 0; j < items.length(); ++j) {
                    if (items.optJSONObject(j) != null) {
                        data.put(items.optJSONObject(j));
                    }
                }
            }
        }
        try {
            cache.put(STRINGS[0], data);
        } catch (JSONException e) {
        }
        ReportCache.cachedData = cache;
        ReportCache.writeCache(context, STRINGS[1], cache);
    }

    /**
     * Called once a chunk is finished with. If only one chunk remains, the cache is cleared;
     * otherwise the finished chunk is removed, the others are flattened back into data and the
     * result is persisted. A null chunk leaves everything unchanged.
     */
    static void retryChunk(Context context, JSONObject data, JSONArray skipped, ArrayList<JSONArray> array) {
        if (array.size() == 1) {
            ReportCache.clearCache(context);
            return;
        }
        if (skipped == null) {
            return;
        }
        if (array.size() > 1) {
            array.remove(skipped);
            JSONArray temp = new JSONArray();
            for (int i = 0; i < array.size(); ++i) {
                JSONArray items = array.get(i);
                for (int j = 0; j < items.length(); ++j) {
                    if (items.optJSONObject(j) != null) {
                        temp.put(items.optJSONObject(j));
                    }
                }
            }
            try {
                data.put(STRINGS[0], temp);
            } catch (JSONException e) {
            }
            ReportCache.cachedData = data;
            ReportCache.writeCache(context, STRINGS[1], data);
        }
    }

    /**
     * Closes a stream if present and ignores IOException, so a close error raised from a finally
     * block cannot replace the real result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 缓存 数据到指定的文件
     * @param appContext context
     * @param cacheName 文件名
     * @param cache 缓存的 report 数据
     * @return 写入的结果
     */
    public static boolean writeCache(Context appContext, String cacheName, JSONObject cache) {

        // An empty name or null context fails before the lock is taken.
        if (StringUtils.isEmpty(cacheName)) {
            Logger.debug(ReportCache.TAG, STRINGS[45]);
            return false;
        }

        String file = ReportCache.getCacheFileName(cacheName);
        FileOutputStream outputStream = null;
        if (appContext == null) {
            Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[48]).append(file).toString());
            return false;
        }

        // All writes run under lock, so concurrent writers cannot interleave on a file.
        synchronized (ReportCache.lock) {
            String content = "";
            // A null cache writes zero bytes, which is how clearCache, trimCache and resetCache
            // empty a file.
            if (cache != null) {
                content = cache.toString();
                // Only the main cache file has its full contents logged, pretty-printed.
                if (cacheName.equals(STRINGS[1])) {
                    try {
                        Logger.verbose(ReportCache.TAG, new StringBuilder(STRINGS[43]).append(cache.toString(1)).toString());
                    } catch (Exception e) {
                        Logger.debug(ReportCache.TAG, STRINGS[44], e);
                    }
                }
            }

            try {
                // Mode 0 is Context.MODE_PRIVATE: the file is app-private and replaced, not
                // appended to.
                outputStream = appContext.openFileOutput(cacheName, 0);
                outputStream.write(content.getBytes(STRINGS[32]));
                // The finally block still closes the stream after this early return.
                return true;
            } catch (FileNotFoundException e) {
                Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[47]).append(file).append(STRINGS[49]).append(e.getMessage()).toString());
                return false;
            } catch (UnsupportedEncodingException e) {
                Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[50]).append(file).append(STRINGS[42]).append(e.getMessage()).toString());
                return false;
            } catch (IOException e) {
                Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[41]).append(file).append(STRINGS[42]).append(e.getMessage()).toString());
                return false;
            } catch (NullPointerException e) {
                Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[51]).append(file).append(STRINGS[46]).append(e.getMessage()).toString());
                return false;
            } finally {
                ReportCache.closeQuietly(outputStream);
            }
        }
    }

    /**
     * 填充 report 上报需要的基本域 header
     */
    private static boolean fillHeaders(JSONObject payload, Context ctx) throws JSONException {
        // Adds header fields to payload in place. It returns false when there is no session id or
        // device id, and entries added before that point stay in the payload. A missing app key or
        // report tag only logs a warning, and that field is omitted.
        payload.put(STRINGS[13], "");
        long sid = SdkConfig.getSessionId();
        if (sid == 0) {
            Logger.error(ReportCache.TAG, STRINGS[12]);
            return false;
        }

        payload.put(STRINGS[9], sid);
        String imei = CommonUtils.getDeviceId(ctx);
        if (StringUtils.isEmpty(imei)) {
            Logger.error(ReportCache.TAG, STRINGS[10]);
            return false;
        }

        payload.put(STRINGS[8], imei);
        // The ReportHeaders singleton adds its fields between the device id and the fixed
        // STRINGS[15] entry.
        ReportHeaders.getInstance().fill(payload);
        payload.put(STRINGS[15], STRINGS[11]);
        String appKey = SdkConfig.getAppKey();
        if (!StringUtils.isEmpty(appKey)) {
            payload.put(STRINGS[6], appKey);
        } else {
            Logger.warnAlways(ReportCache.TAG, STRINGS[16]);
        }

        if (!StringUtils.isEmpty(SdkGlobals.reportTag)) {
            payload.put(STRINGS[14], SdkGlobals.reportTag);
        } else {
            Logger.warnAlways(ReportCache.TAG, STRINGS[7]);
        }
        return true;
    }

    /**
     * Maps a cache key to the name shown in log messages: STRINGS[1] gives STRINGS[60], any other
     * key gives STRINGS[61], and empty input gives null.
     */
    private static String getCacheFileName(String src) {
        if (StringUtils.isEmpty(src)) {
            Logger.debug(ReportCache.TAG, STRINGS[45]);
            return null;
        }
        return (src.equals(STRINGS[1])) ? STRINGS[60] : STRINGS[61];
    }

    private static void clearCache(Context appContext) {
        // The in-memory copy is dropped first, so the next flush reloads from the file. Truncation
        // through writeCache is tried first, and deletion runs only when that write fails.
        ReportCache.cachedData = null;
        if (ReportCache.writeCache(appContext, STRINGS[1], null)) { // 空内容覆盖缓存文件来达到清空的目的
            return;
        }
        try {
            // deleteFile returns true only when a file was removed; exceptions are caught and
            // logged here.
            if (appContext.deleteFile(ReportCache.getCacheFileName(STRINGS[1]))) {
                Logger.error(ReportCache.TAG, new StringBuilder(STRINGS[4]).append(ReportCache.getCacheFileName(STRINGS[1])).toString());
            }
        } catch (IllegalArgumentException e) {
            Logger.error(ReportCache.TAG, new StringBuilder(STRINGS[5]).append(e.getMessage()).toString());
        } catch (Exception e) {
            Logger.error(ReportCache.TAG, new StringBuilder(STRINGS[5]).append(e.getMessage()).toString());
        }
    }

    /**
     * 把新数据并入缓存；有网络时分包上报，并按上报结果更新缓存
     */
    static void flushReports(Context context, JSONArray items, String channel) {
        // Loads the file only while cachedData is null, so after the first load the in-memory
        // object is what gets merged and sent.
        String cacheName = STRINGS[1];
        if (ReportCache.cachedData == null) {
            ReportCache.cachedData = readCache(context, cacheName);
        }
        JSONObject cache = ReportCache.cachedData;
        if (cache == null) {
            cache = new JSONObject();
        }
        // optJSONArray returns the stored array itself, so appending to data also changes the
        // object held in cachedData.
        JSONArray data = cache.optJSONArray(STRINGS[0]);
        if (data == null) {
            data = new JSONArray();
        }
        try {
            if (items != null && items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    data.put(items.get(i));
                }
            }
            // When offline, the merged records are only persisted and nothing is sent.
            if (!CommonUtils.isNetworkConnected(context)) {
                cache.put(STRINGS[0], data);
                ReportCache.writeCache(context, STRINGS[1], cache);
                return;
            }
        } catch (JSONException e) {
        }
        if (data.length() > 0) {
            ArrayList<JSONArray> chunks = splitIntoChunks(data, 40960);
            // chunks is iterated while remaining is changed by retryUpload and retryChunk, so the
            // two lists are kept separate.
            ArrayList<JSONArray> remaining = new ArrayList<>();
            remaining.addAll(chunks);
            try {
                Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[25]).append(data.toString().getBytes(STRINGS[22]).length).toString());
            } catch (UnsupportedEncodingException e) {
            }
            Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[26]).append(chunks.size()).append(STRINGS[24]).toString());
            boolean stopped = false;
            // Each chunk is sent by placing it under STRINGS[0] in the cache object itself, so the
            // request is the cache plus headers; after the response, the cache is rebuilt from
            // remaining.
            for (int i = 0; i < chunks.size(); i++) {
                JSONArray chunk = chunks.get(i);
                // stopped is set after a 401, so the next pass returns without sending more.
                if (stopped) {
                    return;
                }
                // Empty chunks arise when one record alone exceeds 40960 bytes; they are removed
                // without sending.
                if (chunk.length() <= 0) {
                    remaining.remove(chunk);
                } else {
                    chunkDone: {
                        try {
                            cache.put(STRINGS[0], chunk);
                        } catch (JSONException e) {
                            Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[27]).append(e).toString());
                            // If the chunk cannot be attached, control leaves the labeled block
                            // and goes to retryChunk, so the chunk is dropped without sending.
                            break chunkDone;
                        }
                        try {
                            // If headers cannot be filled, the cache object is stored as it stands
                            // and the flush ends.
                            if (!ReportCache.fillHeaders(cache, context)) {
                                ReportCache.updateCache(context, cache);
                                return;
                            }
                        } catch (Exception e) {
                            Logger.debug(ReportCache.TAG, new StringBuilder(STRINGS[29]).append(e).toString());
                            ReportCache.updateCache(context, cache);
                            return;
                        }
                        if (cache != null) {
                            try {
                                Logger.info(ReportCache.TAG, new StringBuilder(STRINGS[20]).append(cache.toString(1)).toString());
                            } catch (JSONException e) {
                                Logger.info(ReportCache.TAG, new StringBuilder(STRINGS[20]).append(cache.toString()).toString());
                            }
                        }
                        int statusCode = ReportSender.send(context, cache, true);
                        // The extra result line is logged only for the channel equal to that
                        // SdkType name.
                        if (!TextUtils.isEmpty(channel) && channel.equals(SdkType.JANALYTICS.name())) {
                            Logger.debugAlways(ReportCache.TAG, new StringBuilder().append(channel).append(STRINGS[21])
                                    .append(statusCode == 200 ? STRINGS[23] : STRINGS[28]).toString());
                        }
                        // 200 and -2 to -5 reach retryChunk, which drops this chunk from the
                        // cache. 401 clears the cache and stops the loop. 404, 429, 500 and -1
                        // keep every remaining chunk in the cache and go on to the next chunk. Any
                        // other code changes nothing and moves on.
                        if (statusCode != 200) {
                            if (statusCode == 401) {
                                ReportCache.clearCache(context);
                                stopped = true;
                                continue;
                            }
                            if (statusCode == 404 || statusCode == 429 || statusCode == 500) {
                                ReportCache.retryUpload(context, cache, remaining);
                                continue;
                            }
                            switch (statusCode) {
                                case -5:
                                case -4:
                                case -3:
                                case -2:
                                    break;
                                case -1:
                                    ReportCache.retryUpload(context, cache, remaining);
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                    // 把这一包从剩余数据中移除并更新缓存
                    ReportCache.retryChunk(context, cache, chunk, remaining);
                }
            }
        }
    }

    static void updateCache(Context appContext, JSONObject cache) {
        // Replaces the in-memory cache and persists it in one step.
        ReportCache.cachedData = cache;
        ReportCache.writeCache(appContext, STRINGS[1], cache);
    }

    public static boolean isCurrentUrl(String url) {
        // Refreshes serverUrl first so the comparison uses the normalized URL; an empty argument
        // or no configured URL gives false, and otherwise the match is exact.
        ReportCache.serverUrl = ReportCache.getServerUrl();
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(ReportCache.serverUrl)) {
            return false;
        }

        return url.equals(ReportCache.serverUrl);
    }

    /**
     * 拼接 report url
     *
     * @param uri url 后缀
     * @return report url
     */
    public static String buildUrlFor(String uri) {
        // Uses the same DNS probe as resolveUrl but appends the caller's uri instead of urlSuffix;
        // the fallback ignores uri and returns the configured URL.
        try {
            InetAddress.getByName(STRINGS[19]);
        } catch (Exception e) {
            return ReportCache.getServerUrl();
        }
        return new StringBuilder(STRINGS[18]).append(STRINGS[19]).append(uri).toString();
    }

    /**
     * url安全类型base64 编码  Base64.URL_SAFE | Base64.NO_WRAP
     */
    public static String base64Encode(String text) {
        try {
            // getBytes() uses the platform default charset; any exception, including null text, is
            // caught and gives null.
            return Base64.encodeToString(text.getBytes(), 10);
        } catch (Exception e) {
            Logger.error(STRINGS[2], STRINGS[3]);
            return null;
        }
    }

    /**
     * gzip 压缩
     */
    private static String gzipCompress(String cxt) {
        try {
            // Returns the gzipped bytes passed through CommonUtils.encodeBytes, or null if
            // encoding or compression fails.
            byte[] ctxByte = cxt.getBytes(STRINGS[32]);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream fout2 = new GZIPOutputStream(bos);
            fout2.write(ctxByte);
            // Closing the GZIP stream before toByteArray writes its trailer; reading bos earlier
            // would give incomplete output.
            fout2.close();
            byte[] compressed = bos.toByteArray();
            bos.close();
            return CommonUtils.encodeBytes(compressed);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按位置循环异或解码字符串
     */
    private static String decode(String encoded) {
        // XORs each character with one of five key characters chosen by position modulo 5;
        // applying it again restores the input. The result is interned.
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            char cc;
            switch (i % 5) {
                case 0:
                    cc = 'x';
                    break;
                case 1:
                    cc = 'M';
                    break;
                case 2:
                    cc = (char) 20;
                    break;
                case 3:
                    cc = 'Y';
                    break;
                default:
                    cc = '$';
                    break;
            }
            chars[i] = (char) (chars[i] ^ cc);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // 字符串表在类加载时逐个解码
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // The size 65 matches the 65 entries of encoded, which are the indexes used throughout the
        // class.
        String[] strings = new String[65];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        STRINGS = strings;

        // These run after STRINGS is filled, because cachePrefix reads STRINGS[19].
        ReportCache.cacheNameSuffix = decode("");
        ReportCache.urlSuffix = decode("");
        cachePrefix = new StringBuilder(STRINGS[19]).append(cacheNameSuffix).toString();
        // The executor and lock are created at class load, before any static method can use them.
        ReportCache.saveExecutor = Executors.newSingleThreadExecutor();
        ReportCache.lock = new Object();
    }

}
