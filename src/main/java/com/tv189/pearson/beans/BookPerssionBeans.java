/*
 * Holds a response made of code, msg, total and a list of InfoBean resource entries. Each entry
 * has a name, content, title path, free section count, validity period and bookrack flag.
 */
package com.tv189.pearson.beans;

import java.util.List;

public class BookPerssionBeans {
    private String code;
    private List<InfoBean> info;
    private String msg;
    /**
     * total is stored apart from info; nothing here ties it to info.size(), and info is null until
     * setInfo is called.
     */
    private int total;

    public static class InfoBean {
        private int freeSections;
        /**
         * The accessors are isHasAddToBookrack and setHasAddToBookrack, so JavaBeans introspection
         * names the property hasAddToBookrack while the field is isHasAddToBookrack. Field-based
         * and accessor-based mappers therefore see different names.
         */
        private boolean isHasAddToBookrack;
        private String resourceContent;
        private int resourceId;
        private String resourceName;
        private String resourceTitlePath;
        /**
         * validityPeriod is kept as a String; no parsing happens here.
         */
        private String validityPeriod;

        public int getFreeSections() {
            return this.freeSections;
        }

        public String getResourceContent() {
            return this.resourceContent;
        }

        public int getResourceId() {
            return this.resourceId;
        }

        public String getResourceName() {
            return this.resourceName;
        }

        public String getResourceTitlePath() {
            return this.resourceTitlePath;
        }

        public String getValidityPeriod() {
            return this.validityPeriod;
        }

        public boolean isHasAddToBookrack() {
            return this.isHasAddToBookrack;
        }

        public void setFreeSections(int freeSections) {
            this.freeSections = freeSections;
        }

        public void setHasAddToBookrack(boolean isHasAddToBookrack) {
            this.isHasAddToBookrack = isHasAddToBookrack;
        }

        public void setResourceContent(String resourceContent) {
            this.resourceContent = resourceContent;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setResourceTitlePath(String resourceTitlePath) {
            this.resourceTitlePath = resourceTitlePath;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }
    }

    public String getCode() {
        return this.code;
    }

    public List<InfoBean> getInfo() {
        return this.info;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
