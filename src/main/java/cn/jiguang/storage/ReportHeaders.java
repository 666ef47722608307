package cn.jiguang.storage;

import android.os.Build;

import org.a.b;
import org.a.c;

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

    void fill(c payload) throws b {
        payload.a("platform", "a");
        payload.a("os_version", Build.VERSION.RELEASE);
        payload.a("model", Build.MODEL);
    }
}
