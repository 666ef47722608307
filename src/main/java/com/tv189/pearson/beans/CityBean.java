package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

/**
 * City list reply for one province; each city carries its districts in region.
 */
public class CityBean extends BaseBeans {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends ProvinceCityDistrictBaseBean {
        private List<ProvinceCityDistrictBaseBean> region;

        public List<ProvinceCityDistrictBaseBean> getRegion() {
            return region;
        }
    }
}
