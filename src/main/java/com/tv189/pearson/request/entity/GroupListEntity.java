/*
 * Wraps a list of GroupEntity records with an actionType string and an int total. The three fields
 * are set independently: total defaults to 0 and is not counted from info, which stays null until
 * setInfo runs.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class GroupListEntity extends BaseBeans {

    private String actionType;
    private List<GroupEntity> info;
    private int total;

    public String getActionType() {
        return actionType;
    }

    public List<GroupEntity> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(List<GroupEntity> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
