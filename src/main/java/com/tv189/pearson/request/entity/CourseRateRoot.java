/*
 * Response body on BaseBeans listing CourseRateInfo groups with an action type and a total count,
 * and declared Serializable, which requires each CourseRateInfo in the list, itself Serializable,
 * to serialize as well.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.io.Serializable;
import java.util.List;

public class CourseRateRoot extends BaseBeans implements Serializable {
    /**
     * actionType (string, optional): action:interfaceXiangqing ,
     info (Array[info]) / [info] ,
     total (integer, optional): 课件数量 ,
     */

    private String actionType;

    private List<CourseRateInfo> info;

    /**
     * Set independently of info, and nothing keeps it equal to the list size.
     */
    private int total;

    public String getActionType() {
        return actionType;
    }

    public List<CourseRateInfo> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(List<CourseRateInfo> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
