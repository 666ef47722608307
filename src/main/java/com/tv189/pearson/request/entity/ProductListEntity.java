/*
 * Wraps a list of ProductEntity records with an actionType string and an int total; the total
 * defaults to 0 and is stored as given rather than counted from info, which is null until setInfo
 * runs.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class ProductListEntity extends BaseBeans {
    private String actionType;
    private List<ProductEntity> info;
    private int total;

    public String getActionType() {
        return actionType;
    }

    public List<ProductEntity> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(List<ProductEntity> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
