/*
 * Describes one owned resource: id, name, title path, int type, spec and two validity periods held
 * as text, plus the booleans hasPutBookrack and isCheck, both false by default. Instances order
 * themselves by resourceName, so Collections.sort on a list of them sorts by that name.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

public class HasBuyBookEntity extends BaseBeans implements Comparable<HasBuyBookEntity> {
    private String freeValidityPeriod;
    private boolean hasPutBookrack;
    private String resourceId;
    private String resourceName;
    private String resourceTitlePath;
    private int resourceType;
    private String specId;
    private String validityPeriod;
    private boolean isCheck;

    /**
     * Uses String.compareTo on resourceName, which is case-sensitive and goes by UTF-16 code unit,
     * so "Zoo" sorts before "apple" ('Z' is 90, 'a' is 97). A null name on either side throws
     * NullPointerException, and equal names give 0 even when the resource ids differ.
     */
    @Override
    public int compareTo(HasBuyBookEntity another) {
        return getResourceName().compareTo(another.getResourceName());
    }

    public String getFreeValidityPeriod() {
        return freeValidityPeriod;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceTitlePath() {
        return resourceTitlePath;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getSpecId() {
        return specId;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isHasPutBookrack() {
        return hasPutBookrack;
    }

    /**
     * The field is named isCheck but the accessors are isCheck() and setCheck, so bean tools see a
     * property called check.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFreeValidityPeriod(String freeValidityPeriod) {
        this.freeValidityPeriod = freeValidityPeriod;
    }

    public void setHasPutBookrack(boolean hasPutBookrack) {
        this.hasPutBookrack = hasPutBookrack;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceTitlePath(String resourceTitlePath) {
        this.resourceTitlePath = resourceTitlePath;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
}
