/*
 * Serializable response on BaseBeans for a set of answer items: an action type, a total and a
 * TopicEntity list, where toString prints all three, for example ExerciseEntity{actionType='x',
 * info=null, total=0}.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.io.Serializable;
import java.util.List;

/**
 * 答题
 */
public class ExerciseEntity extends BaseBeans implements Serializable{
    private String actionType;
    /**
     * Not derived from info, so it holds only the value that was set.
     */
    private int total;
    private List<TopicEntity> info;

    public String getActionType() {
        return actionType;
    }

    public int getTotal() {
        return total;
    }

    public List<TopicEntity> getInfo() {
        return info;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setInfo(List<TopicEntity> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "ExerciseEntity{" +
                "actionType='" + actionType + '\'' +
                ", info=" + info +
                ", total=" + total +
                '}';
    }
}
