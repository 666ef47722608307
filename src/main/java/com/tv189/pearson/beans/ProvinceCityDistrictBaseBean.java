package com.tv189.pearson.beans;

import java.io.Serializable;

/**
 * One row of the province, city, district or school picker. check is the row's tick, set on the
 * client only.
 */
public class ProvinceCityDistrictBaseBean implements Serializable {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
