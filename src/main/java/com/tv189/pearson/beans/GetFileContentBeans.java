/*
 * Holds a file-content request or reply: public code, info and msg, plus needOnline, outputType,
 * params, passField and successCb behind accessors.
 */
package com.tv189.pearson.beans;

public class GetFileContentBeans {
    public int code;
    public String info;
    public String msg;
    /**
     * needOnline is stored as a String; no conversion to boolean happens here.
     */
    private String needOnline;
    /**
     * Explicitly 0, matching Java's int default, so an unset outputType reads as 0.
     */
    private int outputType = 0;
    private GetFileContentParamsBeans params;
    private String passField;
    private String successCb;

    public String getNeedOnline() {
        return this.needOnline;
    }

    public int getOutputType() {
        return this.outputType;
    }

    public GetFileContentParamsBeans getParams() {
        return this.params;
    }

    public String getPassField() {
        return this.passField;
    }

    public String getSuccessCb() {
        return this.successCb;
    }

    public void setNeedOnline(String needOnline) {
        this.needOnline = needOnline;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    public void setParams(GetFileContentParamsBeans params) {
        this.params = params;
    }

    public void setPassField(String passField) {
        this.passField = passField;
    }

    public void setSuccessCb(String successCb) {
        this.successCb = successCb;
    }
}
