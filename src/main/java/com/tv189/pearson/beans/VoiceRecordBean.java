/*
 * Data holder for a voice-recording exchange. The private fields hold the request's pass-through
 * value, parameters and callback names, and the public fields hold the recorded voice path, volume
 * and message.
 */
package com.tv189.pearson.beans;

public class VoiceRecordBean{

    private String passField;
    private VoiceRecordParams params;
    private String successCb;
    private String errorCb;
    /**
     * Public, with no accessors, so these fields are only read or written directly.
     */
    public String voicePath;
    public String volume;
    public String msg;

    public String getPassField() {
        return passField;
    }

    public VoiceRecordParams getParams() {
        return params;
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

    public void setParams(VoiceRecordParams params) {
        this.params = params;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }

    public void setErrorCb(String errorCb) {
        this.errorCb = errorCb;
    }
}
