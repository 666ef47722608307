package com.tv189.pearson.beans;

/**
 * params of a voiceRecord request: the action code, where to record (filePath + fileName) and the
 * recording time.
 */
public class VoiceRecordParams {
    private int action;
    private String fileName;
    private String filePath;
    private int time;

    public int getAction() {
        return action;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getTime() {
        return time;
    }
}
