package com.tv189.pearson.request.entity;

import java.io.Serializable;

/**
 * One grade of the grade list (crowd/getGradeList.action), passed between screens as a
 * Serializable extra.
 */
public class GradeEntity implements Serializable {
    private String id;// 年级编号
    private String name;// 年级名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
