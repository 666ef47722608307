/*
 * WeChat order reply. info carries the seven string values a client copies over for payment.
 * Nothing here checks that they are present, so callers must handle missing ones.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

/**
 * Reply of the WeChat app-pay order call: the fields of the WeChat PayReq.
 */
public class WeiXinPayBeans extends BaseBeans {
    /**
     * This class never assigns it, so it stays null unless the reply filled it; check it before
     * reading the fields.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String packageValue;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
