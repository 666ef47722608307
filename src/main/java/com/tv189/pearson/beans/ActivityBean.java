/*
 * Plain holder for a url, an int type, a transparent value and two callback names, successCb and
 * errorCb, each reached through its getter and setter.
 */
package com.tv189.pearson.beans;

public class ActivityBean {
    private String errorCb;
    private String successCb;
    /**
     * Explicitly 0, the same as Java's default for an unset int.
     */
    private int transparent = 0;
    private int type;
    private String url;

    public String getErrorCb() {
        return this.errorCb;
    }

    public String getSuccessCb() {
        return this.successCb;
    }

    public int getTransparent() {
        return this.transparent;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setErrorCb(String errorCb) {
        this.errorCb = errorCb;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }

    public void setTransparent(int transparent) {
        this.transparent = transparent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
