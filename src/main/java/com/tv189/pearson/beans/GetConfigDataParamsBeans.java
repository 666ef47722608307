/*
 * Generic reply holder with public code and msg and an info field of caller-chosen type T; the
 * nested InfoBean holds apihost, fileservice, headpichost, reshost and uploadhost strings.
 */
package com.tv189.pearson.beans;

public class GetConfigDataParamsBeans<T> {
    public int code;
    public T info;
    public String msg;

    /**
     * Because InfoBean is static, it does not depend on T, so it can serve as T itself, as in
     * GetConfigDataParamsBeans<GetConfigDataParamsBeans.InfoBean>.
     */
    public static class InfoBean {
        private String apihost;
        private String fileservice;
        private String headpichost;
        private String reshost;
        private String uploadhost;

        public String getApihost() {
            return this.apihost;
        }

        public String getFileservice() {
            return this.fileservice;
        }

        public String getHeadpichost() {
            return this.headpichost;
        }

        public String getReshost() {
            return this.reshost;
        }

        public String getUploadhost() {
            return this.uploadhost;
        }

        public void setApihost(String apihost) {
            this.apihost = apihost;
        }

        public void setFileservice(String fileservice) {
            this.fileservice = fileservice;
        }

        public void setHeadpichost(String headpichost) {
            this.headpichost = headpichost;
        }

        public void setReshost(String reshost) {
            this.reshost = reshost;
        }

        public void setUploadhost(String uploadhost) {
            this.uploadhost = uploadhost;
        }
    }
}
