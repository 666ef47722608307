package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

/**
 * School list reply for one district; code 20029 means the district has no schools.
 */
public class SchoolBean extends BaseBeans {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends ProvinceCityDistrictBaseBean {
    }
}
