/*
 * Data holder for a voice-playback request: a pass-through value, a parameters object and the
 * names of the success and error callbacks.
 */
package com.tv189.pearson.beans;

/**
 * description:
 * 语音播放
 */

public class VoicePlayBean {

    private String passField;
    /**
     * The field name starts with a capital letter. Any name-based mapping that reads fields
     * directly sees it as written.
     */
    private VoicePlayParamsBean Params;
    private String successCb;
    private String errorCb;
    /**
     * Public, with no getter or setter, so it is only reachable as a field.
     */
    public int type;

    public String getPassField() {
        return passField;
    }

    public VoicePlayParamsBean getParams() {
        return Params;
    }

    public String getSuccessCb() {
        return successCb;
    }

    public String getErrorCb() {
        return errorCb;
    }

    public void setPassField(String passField) {
        this.passField = passField;
    }

    public void setParams(VoicePlayParamsBean Params) {
        this.Params = Params;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }

    public void setErrorCb(String errorCb) {
        this.errorCb = errorCb;
    }
}
