/*
 * Posts one report. It takes the URL and the signature from ReportCache, encodes the JSON as
 * UTF-8, gzips it when asked, and POSTs it with the signature as the Authorization header. It
 * returns the HTTP status, or -1 when the URL, payload or signature is missing or any step throws.
 * The connection is disconnected in every case once it is opened.
 */
package cn.jiguang.storage;

import android.content.Context;

import cn.jiguang.log.Logger;
import cn.jiguang.util.StringUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * Posts a report to the report server; returns the HTTP status, or -1 when nothing was sent.
 */
public final class ReportSender {

    private ReportSender() {
    }

    public static int send(Context context, JSONObject payload, boolean gzip) {
        String url = ReportCache.resolveUrl(0);
        if (StringUtils.isEmpty(url) || payload == null) {
            return -1;
        }
        String body = payload.toString();
        // The signature covers the uncompressed JSON text and is computed before any gzip.
        String signature = ReportCache.signPayload(body, 0);
        if (StringUtils.isEmpty(signature)) {
            return -1;
        }
        HttpURLConnection conn = null;
        try {
            byte[] data = body.getBytes("UTF-8");
            if (gzip) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream zos = new GZIPOutputStream(bos);
                zos.write(data);
                // Closing the gzip stream writes its trailer; reading bos before the close would
                // give incomplete data.
                zos.close();
                data = bos.toByteArray();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 30-second connect and read timeouts; a timeout throws and is returned as -1.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            if (gzip) {
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            conn.setRequestProperty("Authorization", signature);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // Error statuses such as 4xx and 5xx are returned as they are, so -1 means only that
            // nothing got through.
            return conn.getResponseCode();
        } catch (Exception e) {
            Logger.debug(ReportCache.TAG, "report send failed", e);
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
