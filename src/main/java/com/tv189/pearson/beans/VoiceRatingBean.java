/*
 * Data holder for a voice-rating request, plus two static helpers that give the directory and file
 * extension used for voice recordings.
 */
package com.tv189.pearson.beans;

import android.os.Environment;

public class VoiceRatingBean {
    private String passField;
    private String successCb;
    private int type;
    /**
     * The leading and trailing slashes let getVoiceDir join this to the storage root and lets
     * callers append a file name directly.
     */
    public static final String VoicePath = "/LANGWEN/";
    public static final String VoiceWav = ".wav";
    private VoiceRatingParamsBean params;


    /**
     * Builds the directory path on each call from the external storage root. For example, a root
     * of "/storage/emulated/0" gives "/storage/emulated/0/LANGWEN/".
     */
    public static String getVoiceDir(){
        return  Environment.getExternalStorageDirectory().getPath()+VoicePath;
    }

    public static String getVoicewav(){
        return VoiceWav;
    }

    public String getPassField() {
        return passField;
    }

    public String getSuccessCb() {
        return successCb;
    }

    public int getType() {
        return type;
    }

    public VoiceRatingParamsBean getParams() {
        return params;
    }

    public void setPassField(String passField) {
        this.passField = passField;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParams(VoiceRatingParamsBean params) {
        this.params = params;
    }
}
