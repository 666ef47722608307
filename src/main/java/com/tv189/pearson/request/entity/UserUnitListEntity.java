/*
 * Carries a list of UserUnitEntity records and a total count on top of BaseBeans; total is set
 * separately and is not derived from the list's size.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.io.Serializable;
import java.util.List;

public class UserUnitListEntity extends BaseBeans implements Serializable {
    private List<UserUnitEntity> info;
    private int total;

    public List<UserUnitEntity> getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public void setInfo(List<UserUnitEntity> info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
