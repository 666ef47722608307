/*
 * One downloadable package of a unit: name, path, type, unit id, version, a downloaded flag and a
 * link back to its owning Unit.
 */
package com.tv189.pearson.update.ilip.entity;

public class UnitPackage {
    private String PackageName;
    private String path;
    private String type;
    private String unitId;
    private String version;
    /**
     * Stays false until setHasDownload(true) is called; nothing here updates it from the files on
     * disk.
     */
    private boolean hasDownload;
    /**
     * The owning Unit also holds this package in its packageList, so the two reference each other,
     * and any code walking or serializing both must stop the cycle.
     */
    private Unit parent;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public Unit getParent() {
        return parent;
    }

    public void setParent(Unit parent) {
        this.parent = parent;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }
}
