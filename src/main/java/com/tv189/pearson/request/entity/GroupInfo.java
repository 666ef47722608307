/*
 * Wraps a single GroupEntity in the field info, which stays null until setInfo is called.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

public class GroupInfo extends BaseBeans {
    private GroupEntity info;

    public GroupEntity getInfo() {
        return info;
    }

    public void setInfo(GroupEntity info) {
        this.info = info;
    }
}
