/*
 * Response body built on BaseBeans that carries an action-type string and a single InfoBean, which
 * pairs a content string with a flag saying whether the described amount goes up or down.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

public class BookEntity extends BaseBeans {

    private String actionType;
    private InfoBean info;
    public String getActionType() {
        return actionType;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }


    /**
     * Declared static, so instances need no enclosing BookEntity and can be built on their own.
     */
    public static class InfoBean {
        /**
         * content (string, optional): 优惠券详情 ,
         * increase(boolean, optional): true表示增加优惠券，false表示减少优惠券 ,
         */
        private String content;
        /**
         * It defaults to false when never set, which the field notes read as a decrease.
         */
        private boolean increase;

        public String getContent() {
            return content;
        }

        public boolean isIncrease() {
            return increase;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIncrease(boolean increase) {
            this.increase = increase;
        }
    }
}
