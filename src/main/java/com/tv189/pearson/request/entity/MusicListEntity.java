/*
 * Wraps a list of MusicEntity items with an actionType string and an int total that defaults to 0;
 * total is stored as given, not counted from info, and info is null until setInfo runs.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class MusicListEntity extends BaseBeans {
    private String actionType;
    private List<MusicEntity> info;
    private int total;

    public String getActionType() {
        return actionType;
    }

    public List<MusicEntity> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(List<MusicEntity> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
