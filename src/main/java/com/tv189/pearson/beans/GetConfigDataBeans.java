/*
 * Holds a config request or reply: public code, info and msg fields, plus params, passField and
 * successCb behind accessors.
 */
package com.tv189.pearson.beans;

public class GetConfigDataBeans {
    public int code;
    public String info;
    public String msg;
    /**
     * Declared with the raw type, so params.info is seen as Object here.
     */
    private GetConfigDataParamsBeans params;
    private String passField;
    private String successCb;

    public GetConfigDataParamsBeans getParams() {
        return this.params;
    }

    public String getPassField() {
        return this.passField;
    }

    public String getSuccessCb() {
        return this.successCb;
    }

    public void setParams(GetConfigDataParamsBeans params) {
        this.params = params;
    }

    public void setPassField(String passField) {
        this.passField = passField;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }
}
