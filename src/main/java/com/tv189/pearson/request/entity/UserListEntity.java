/*
 * Wraps a list of UserEntity records with an action type and a total count, on top of whatever
 * BaseBeans supplies; total is set on its own and is not derived from the list size.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class UserListEntity extends BaseBeans {
    private String actionType;
    private List<UserEntity> info;
    private int total;

    public String getActionType() {
        return actionType;
    }

    public List<UserEntity> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(List<UserEntity> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // info prints through each UserEntity's own toString, so every user's fields appear in the
        // output.
        return "UserListEntity{" +
                "actionType='" + actionType + '\'' +
                ", info=" + info +
                ", total=" + total +
                '}';
    }
}
