/*
 * System message reply. info holds one entry per message with its creation time, title and text,
 * all as plain strings that only have getters.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

/**
 * System message list reply.
 */
public class SystemMessageBeans extends BaseBeans {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String createTime;
        private String title;
        private String message;

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
