/*
 * Wraps a list of HasBuyBookEntity records with an actionType string and an int total; total
 * defaults to 0 and is stored as given rather than counted from info, which stays null until
 * setInfo is called.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class HasBuyBookListEntity extends BaseBeans {
    private String actionType;
    private List<HasBuyBookEntity> info;
    private int total;

    public String getActionType() {
        return actionType;
    }

    public List<HasBuyBookEntity> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(List<HasBuyBookEntity> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
