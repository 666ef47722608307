/*
 * Holds one picture record (numeric id, crowd id, picGroup label, source and destination paths,
 * upload time) as a Serializable bean that does not extend BaseBeans.
 */
package com.tv189.pearson.request.entity;

import java.io.Serializable;

public class PicEntiy implements Serializable {

    private String crowdId;
    private String destPath;
    /**
     * id is a primitive int, so an unset id reads as 0 and cannot be told apart from a real id of
     * 0.
     */
    private int id;
    private String picGroup;
    private String sourcePath;
    /**
     * uploadTime is kept as text and is never parsed in this class.
     */
    private String uploadTime;

    public String getCrowdId() {
        return crowdId;
    }

    public String getDestPath() {
        return destPath;
    }

    public int getId() {
        return id;
    }

    public String getPicGroup() {
        return picGroup;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicGroup(String picGroup) {
        this.picGroup = picGroup;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
