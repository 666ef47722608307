/*
 * Plain holder for one courseware answer record: the answer text, the courseware id, name, numeric
 * type and type name, and the time taken, each exposed through a getter and setter without checks.
 */
package com.tv189.pearson.request.entity;

public class CourseWareEntity {
    /**
     * answerContent (string, optional): 答案内容 ,
     * coursewareId (integer, optional): 课件id ,
     * coursewareName (string, optional): 课件名称 ,
     * coursewareType (integer, optional): 课件类型 ,
     * coursewareTypeName (string, optional): 课件类型名称 ,
     * useTime (string, optional): 答完题时间
     */

    private String answerContent;
    private int coursewareId;
    private String coursewareName;
    /**
     * A numeric code whose matching label is kept separately in coursewareTypeName, and nothing
     * here keeps the two consistent.
     */
    private int coursewareType;
    private String coursewareTypeName;
    /**
     * Stored as an int with no unit fixed by this class, and it reads 0 when never set.
     */
    private int useTime;

    public String getAnswerContent() {
        return answerContent;
    }

    public int getCoursewareId() {
        return coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public String getCoursewareTypeName() {
        return coursewareTypeName;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setCoursewareId(int coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public void setCoursewareTypeName(String coursewareTypeName) {
        this.coursewareTypeName = coursewareTypeName;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}
