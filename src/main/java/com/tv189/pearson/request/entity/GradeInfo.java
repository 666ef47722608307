/*
 * Response body on BaseBeans for grade data: the action type, a GradeEntity list and a total
 * count, each read and written through plain accessors with no checks.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class GradeInfo extends BaseBeans {
    /**
     * actionType (string): action:getGradeInfo ,
     info (Array[info]) / [info] ,
     total (integer): 总数
     */
    private String actionType;
    private List<GradeEntity> info;
    /**
     * Set on its own, so it can differ from the size of info, and it reads 0 when never set.
     */
    private int total;

    public String getActionType() {
        return actionType;
    }

    public List<GradeEntity> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(List<GradeEntity> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
