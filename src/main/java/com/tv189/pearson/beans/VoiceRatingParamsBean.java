/*
 * Parameter holder for a voice-rating request: an int action, local file path and name, online
 * path, resource and service identifiers, the sentence, and transcoding settings. No field is
 * validated or derived from another, so every getter returns exactly what was last set, or null or
 * 0 when never set.
 */
package com.tv189.pearson.beans;

public class VoiceRatingParamsBean {
    /**
     * The only numeric field. It defaults to 0 when never set.
     */
    private int action;
    private String filePath;
    private String fileName;
    private String userType;
    /**
     * Held as a String, not a boolean, so callers compare the text value.
     */
    private String isTransCode;
    private String transType;
    /**
     * Text of the sentence, stored as given.
     */
    private String sentence;
    /**
     * Kept separately from filePath and fileName; this class does not combine them.
     */
    private String onlinePath;
    private String resourceId;
    private String serviceType;

    public int getAction() {
        return action;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUserType() {
        return userType;
    }

    public String getIsTransCode() {
        return isTransCode;
    }

    public String getTransType() {
        return transType;
    }

    public String getSentence() {
        return sentence;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setIsTransCode(String isTransCode) {
        this.isTransCode = isTransCode;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
