package com.tv189.pearson.beans;

import java.io.Serializable;

/**
 * Serializable record of one work item (type, unit name and score) with a checked flag, so it can
 * be passed in Intents or Bundles as a whole.
 */
public class WorkBean implements Serializable {
    /**
     * Package-private, so other classes in this package can touch these fields without the
     * setters.
     */
    String score;
    String unitName;
    String workType;

    private boolean isCheck;

    public WorkBean() {
    }

    /**
     * The argument order is workType, unitName, score, isCheck, which differs from the field
     * declaration order. Swapping the strings would not be caught by the compiler.
     */
    public WorkBean(String workType, String unitName, String score,boolean isCheck) {
        this.workType = workType;
        this.unitName = unitName;
        this.score = score;
        this.isCheck = isCheck;
    }

    /**
     * Uses getIsCheck/setIsCheck rather than the usual is-prefix form, so the bean property is
     * named isCheck.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public String getScore() {
        return score;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
