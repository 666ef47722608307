/*
 * Plain holder for a locally stored resource's id, version string and path; the fields are public
 * and also have accessors, so both routes reach the same values.
 */
package com.tv189.pearson.update.ilip.entity;

public class LocalRes {

    public String localResId;
    public String localResVer;
    public String path;

    public String getLocalResId() {
        return localResId;
    }

    public String getLocalResVer() {
        return localResVer;
    }

    public String getPath() {
        return path;
    }

    public void setLocalResId(String localResId) {
        this.localResId = localResId;
    }

    public void setLocalResVer(String localResVer) {
        this.localResVer = localResVer;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
