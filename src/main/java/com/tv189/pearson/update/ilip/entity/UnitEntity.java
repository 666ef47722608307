/*
 * Flatter unit record used alongside local storage. Besides the id, name, topic, version, sort,
 * zip path and status that Unit also has, it adds an SD path and local resource fields matching
 * LocalRes. It keeps packages in an ArrayList rather than Unit's HashSet. The package list and
 * local-resource fields are public with no accessors, so they are read and written directly.
 */
package com.tv189.pearson.update.ilip.entity;

import java.util.ArrayList;

public class UnitEntity {
    private String unitId;
    private String unitName;
    private String utopic;
    private String version;
    private int sort;
    private String zipPath;
    private String sdPath;
    private String status;
    /**
     * As an ArrayList, this keeps insertion order and allows the same package twice, unlike the
     * set in Unit.
     */
    public ArrayList<UnitPackage> packageList;
    public String localResZip;
    public String localResId;
    public String path;
    public String localResVer;
    public String validityPeriod;

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUtopic() {
        return utopic;
    }

    public void setUtopic(String utopic) {
        this.utopic = utopic;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }
}
