/*
 * Serializable bean for one group result with plain accessors: group type, id, name and score, the
 * type name, gtopic, a score string, the last update time and a practice category. groupScore
 * starts at -1, while the other int fields start at 0 and the String fields start as null.
 */
package com.tv189.pearson.request.entity;

import java.io.Serializable;

public class UserUnitEntity implements Serializable {
    private int groupType; // 组类型
    private int groupId; // 组ID
    private String groupName;  // 组名
    /**
     * -1 is the score a caller reads until setGroupScore runs, which keeps it apart from a real
     * score of 0.
     */
    private int groupScore=-1; // 组得分
    private String groupTypeName ;
    private String gtopic ;
    /**
     * Held as a String separately from the int groupScore; this class does not convert between
     * them.
     */
    private String scoreOut;  //评分
    private String lastUpdateTime;  //最后一次更新时间
    private int practiceType;  //测评分类


    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupScore() {
        return groupScore;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public String getGtopic() {
        return gtopic;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public String getScoreOut() {
        return scoreOut;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupScore(int groupScore) {
        this.groupScore = groupScore;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setGtopic(String gtopic) {
        this.gtopic = gtopic;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }

    public void setScoreOut(String scoreOut) {
        this.scoreOut = scoreOut;
    }

}
