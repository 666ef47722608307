/*
 * Serializable group of topics: a group id and name, an extra gtopic string and the TopicEntity
 * list belonging to the group. It can be built empty and filled by setters, or built in one step
 * from id, name and list.
 */
package com.tv189.pearson.request.entity;

import java.io.Serializable;
import java.util.List;

public class CourseRateInfo implements Serializable{
    /**
     * groupId (integer, optional): 课件类别id ,
     groupName (string, optional): 课件类别名字 ,
     interfaceXiangqingList (Array[interfaceXiangqingList]) / [interfaceXiangqingList] ,
     */
    private int groupId;
    private String groupName;
    private String gtopic;
    /**
     * Java serialization of this object succeeds only if the list and its TopicEntity elements are
     * serializable too.
     */
    private List<TopicEntity> interfaceXiangqingList;

    /**
     * Leaves every field at its default, 0 or null, for code that fills the object through
     * setters.
     */
    public CourseRateInfo() {

    }

    /**
     * Sets three of the four fields, so gtopic stays null until setGtopic is called.
     */
    public CourseRateInfo(int groupId, String groupName, List<TopicEntity> interfaceXiangqingList) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.interfaceXiangqingList = interfaceXiangqingList;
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

    public List<TopicEntity> getInterfaceXiangqingList() {
        return interfaceXiangqingList;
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

    public void setInterfaceXiangqingList(List<TopicEntity> interfaceXiangqingList) {
        this.interfaceXiangqingList = interfaceXiangqingList;
    }

    /**
     * Prints the id, name and list but not gtopic: for example, groupId 3, groupName "A" and an
     * empty ArrayList give CourseRateInfo{groupId=3, groupName='A', interfaceXiangqingList=[]}.
     */
    @Override
    public String toString() {
        return "CourseRateInfo{" +
                "groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", interfaceXiangqingList=" + interfaceXiangqingList +
                '}';
    }
}
