package com.tv189.pearson.beans;

/**
 * Reply handed back to the H5 page as JSON: code 0 with msg "ok" on success, -1 with "error"
 * otherwise, and the payload in info (often an Info). Fields left null are not written by Gson.
 */
public class CustomJsInfo<T> {
    public int code;
    public String msg;
    public T info;

    /**
     * Payload of the file, record and rating replies; only the fields set are sent.
     */
    public class Info {
        private Integer score;
        private String details;
        private String filePath;
        private String content;

        public void setScore(int score) {
            this.score = score;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
