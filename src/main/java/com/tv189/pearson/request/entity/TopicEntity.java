/*
 * Serializable bean for one courseware-and-group entry: int ids, names, a text lastUpdateTime, an
 * int rate, an int sort and a gtopic string. It neither extends BaseBeans nor defines a
 * comparison, so any ordering by sort is left to callers.
 */
package com.tv189.pearson.request.entity;

import java.io.Serializable;

public class TopicEntity implements Serializable {

    /**
     * coursewareId : 1
     * coursewareName : 测试抢答器
     * groupId : 1
     * groupName : 1班抢答器
     * lastUpdateTime : bee9318e85ea3f6053b627e5715cf7e8
     * rate : 66
     */

    private int coursewareId;
    private String coursewareName;
    private int groupId;
    private String groupName;
    /**
     * Kept as a String, unlike the long field of the same name in InterfaceXiangqingList, so no
     * numeric comparison is done on it here.
     */
    private String lastUpdateTime;
    private int rate;
    //这个数字越大就表示趋近于最新
    private int sort;
    /**
     * gtopic has no default and reads null until setGtopic runs.
     */
    private String gtopic;

    public int getCoursewareId() {
        return coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGtopic() {
        return gtopic;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getRate() {
        return rate;
    }

    public int getSort() {
        return sort;
    }

    public void setCoursewareId(int coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGtopic(String gtopic) {
        this.gtopic = gtopic;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Leaves out sort and gtopic, so two entries that differ only in those fields print the
        // same, e.g. TopicEntity{coursewareId=1, coursewareName='x', groupId=1, groupName='y',
        // lastUpdateTime='z', rate=66}.
        return "TopicEntity{" +
                "coursewareId=" + coursewareId +
                ", coursewareName='" + coursewareName + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", rate=" + rate +
                '}';
    }
}
