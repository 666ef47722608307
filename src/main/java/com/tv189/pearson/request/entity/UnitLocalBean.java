/*
 * Plain bean for one unit's local data: name and id, a zipPath and an sdPath, version, utopic,
 * status text, an int sort and a boolean flag. It neither extends BaseBeans nor implements
 * Serializable, and every String field reads null until set.
 */
package com.tv189.pearson.request.entity;

public class UnitLocalBean {
    private String unitName;
    private String unitId;
    private String zipPath;
    private String sdPath;
    /**
     * version is text, so comparing two versions with String.compareTo puts "10" before "9"; a
     * numeric order needs parsing first.
     */
    private String version;
    private String utopic;
    private String status;
    /**
     * sort and flag are primitives that default to 0 and false, so an unset bean cannot be told
     * from one set to those values.
     */
    private int sort;
    private boolean flag;

    public String getSdPath() {
        return sdPath;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUtopic() {
        return utopic;
    }

    public String getVersion() {
        return version;
    }

    public String getZipPath() {
        return zipPath;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUtopic(String utopic) {
        this.utopic = utopic;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }
}
