package com.tv189.pearson.beans;

/**
 * Share request from the H5 page: the song in params, the JS callback and the pass field that
 * tells a share ("karaokeShareCb") from a like ("karaokeAddLaudCb").
 */
public class ShareBeans {
    private String passField;
    private String successCb;
    private ParamsBean params;

    public String getPassField() {
        return passField;
    }

    public String getSuccessCb() {
        return successCb;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String songId;

        public String getSongId() {
            return songId;
        }
    }
}
