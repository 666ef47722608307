/*
 * Plain bean for one courseware entry tied to a group, with an int rate. Unlike most beans here it
 * neither extends BaseBeans nor implements Serializable.
 */
package com.tv189.pearson.request.entity;

public class InterfaceXiangqingList {

    /**
     * coursewareId : 1
     * coursewareName : 教案一
     * groupId : 1
     * groupName : 小组一
     * lastUpdateTime : 1444617628658
     * rate : 99
     */

    private int coursewareId;
    private String coursewareName;
    private int groupId;
    private String groupName;
    /**
     * Held as a long because 13-digit values like the sample above exceed the int maximum of
     * 2147483647; TopicEntity keeps a field of the same name as a String instead.
     */
    private long lastUpdateTime;
    /**
     * rate is an int, so a fractional value such as 99.5 cannot be stored; GroupEntity keeps its
     * rate as a Double.
     */
    private int rate;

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

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getRate() {
        return rate;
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

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
