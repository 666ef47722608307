/*
 * Holds a MediaPlayBean params object plus passField and successCb strings; all three start null
 * and change only through their setters.
 */
package com.tv189.pearson.beans;

public class BaseJsBeans {
    private MediaPlayBean params;
    private String passField;
    private String successCb;

    public MediaPlayBean getParams() {
        return this.params;
    }

    public String getPassField() {
        return this.passField;
    }

    public String getSuccessCb() {
        return this.successCb;
    }

    public void setParams(MediaPlayBean params) {
        this.params = params;
    }

    public void setPassField(String passField) {
        this.passField = passField;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }
}
