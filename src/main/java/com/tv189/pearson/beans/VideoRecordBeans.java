/*
 * Data holder for a video-recording exchange. The private fields carry the pass-through value and
 * the success and error callback names. The public quality, size, file path and duration fields
 * can be read or written either directly or through their accessors.
 */
package com.tv189.pearson.beans;

/**
 * description:视频录制
 */

public class VideoRecordBeans {
    private String passField;
    private String successCb;
    private String errorCb;
    /**
     * Public, so callers may set these fields directly; the getters simply read the same fields
     * back.
     */
    public int videoQualty;
    public int videoSize;
    public String filePath;
    public int videoDuration;



    public String getPassField() {
        return passField;
    }

    public String getSuccessCb() {
        return successCb;
    }

    public String getErrorCb() {
        return errorCb;
    }

    public int getVideoQualty() {
        return videoQualty;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setPassField(String passField) {
        this.passField = passField;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }

    public void setErrorCb(String errorCb) {
        this.errorCb = errorCb;
    }

    public void setVideoQualty(int videoQualty) {
        this.videoQualty = videoQualty;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
}
