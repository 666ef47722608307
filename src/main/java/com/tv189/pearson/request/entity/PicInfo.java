/*
 * Wraps a list of PicEntiy records with an actionType string and an int total; unlike the other
 * list wrappers here, its list field is named picEntiyList rather than info.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.io.Serializable;
import java.util.List;

public class PicInfo extends BaseBeans implements Serializable {

    /**
     * actionType : /lightInteraction/allCrowdPic
     * total : 1
     */

    private String actionType;
    private int total;

    /**
     * Stays null until setPicEntiyList runs; total is set separately and need not match this
     * list's size.
     */
    private List<PicEntiy> picEntiyList;

    public String getActionType() {
        return actionType;
    }

    public List<PicEntiy> getPicEntiyList() {
        return picEntiyList;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setPicEntiyList(List<PicEntiy> picEntiyList) {
        this.picEntiyList = picEntiyList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
