/*
 * Province list reply. info holds the provinces, each only an id, a name and the client-side check
 * flag.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

/**
 * Province list reply.
 */
public class ProvinceBean extends BaseBeans {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends ProvinceCityDistrictBaseBean {
    }
}
