package cn.jiguang.storage;

/**
 * Result of an upload: 0 sent, -1 not sent.
 */
public interface UploadCallback {

    void onResult(int responseCode);
}
