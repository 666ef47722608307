/*
 * Holds one group's record as a mutable bean: crowd identity and text fields, the area, grade,
 * school, city and district it sits in, a Double rate, a head count and a message count. Every
 * String field starts as the empty string and the rate starts at -1.0, so getters return no null
 * until a setter stores one. It extends BaseBeans and is Serializable.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.io.Serializable;

public class GroupEntity extends BaseBeans implements Serializable {
    /**
     * The five crowd fields are the only ones toString prints; the empty-string default makes an
     * unset one print as '' rather than null.
     */
    private String crowdId = "";
    private String crowdNo = "";
    private String crowdAuth = "";
    private String crowdName = "";
    private String crowdDesc = "";
    private String flag = "";
    //群组完成率
    private Double rate = -1.0d;
    //哪个区域
    private String areaName = "";
    /**
     * Each code field that sits beside a name field (areaNo, gradeNo, schoolNo, cityNo,
     * districtNo) is set on its own, so a caller that changes one must change its partner too.
     */
    private String areaNo = "";
    //哪个年级
    private String gradeName = "";
    private String gradeNo = "";
    //哪个学校
    private String schoolName = "";
    private String schoolNo = "";
    //一个班多少人总数
    private String total = "";
    //城市地区名字
    private String cityName = "";
    private String cityNo = "";
    //商圈名字
    private String districtName = "";
    private String districtNo = "";
    //消息通知数量
    private String msgNumb = "";

    public String getAreaName() {
        return areaName;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNo() {
        return cityNo;
    }

    /**
     * This accessor pair is spelled getCrowId/setCrowId yet reads and writes crowdId, so tools
     * that find bean properties from accessor names see crowId, not crowdId.
     */
    public String getCrowId() {
        return crowdId;
    }

    public String getCrowdAuth() {
        return crowdAuth;
    }

    public String getCrowdDesc() {
        return crowdDesc;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public String getCrowdNo() {
        return crowdNo;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictNo() {
        return districtNo;
    }

    public String getFlag() {
        return flag;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    public String getMsgNumb() {
        return msgNumb;
    }

    /**
     * Returns -1.0 until setRate is called, which a caller can tell apart from a real rate of 0.0;
     * after setRate(null) it returns null, and unboxing that into a double throws
     * NullPointerException.
     */
    public Double getRate() {
        return rate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolNo() {
        return schoolNo;
    }

    /**
     * The head count is held as a String, so arithmetic needs parsing first; Integer.parseInt on
     * the empty-string default throws NumberFormatException.
     */
    public String getTotal() {
        return total;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setCrowId(String crowId) {
        this.crowdId = crowId;
    }

    public void setCrowdAuth(String crowdAuth) {
        this.crowdAuth = crowdAuth;
    }

    public void setCrowdDesc(String crowdDesc) {
        this.crowdDesc = crowdDesc;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public void setCrowdNo(String crowdNo) {
        this.crowdNo = crowdNo;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictNo(String districtNo) {
        this.districtNo = districtNo;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeNo(String gradeNo) {
        this.gradeNo = gradeNo;
    }

    public void setMsgNumb(String msgNumb) {
        this.msgNumb = msgNumb;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolNo(String schoolNo) {
        this.schoolNo = schoolNo;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // With crowdId "7" and the other crowd fields unset this yields GroupEntity{crowdId='7',
        // crowdNo='', crowdAuth='', crowdName='', crowdDesc=''}; the location, rate and count
        // fields never appear.
        return "GroupEntity{" +
                "crowdId='" + crowdId + '\'' +
                ", crowdNo='" + crowdNo + '\'' +
                ", crowdAuth='" + crowdAuth + '\'' +
                ", crowdName='" + crowdName + '\'' +
                ", crowdDesc='" + crowdDesc + '\'' +
                '}';
    }
}
