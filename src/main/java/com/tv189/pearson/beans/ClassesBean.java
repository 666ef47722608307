/*
 * Serializable holder for one class entry: classId, className, groupNumb and msgNumb as strings,
 * plus a boolean using flag.
 */
package com.tv189.pearson.beans;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel as a Bundle or Intent extra; every field is a
 * String or boolean, and both serialize directly.
 */
public class ClassesBean implements Serializable {
    private String classId;
    private String className;
    private String groupNumb;
    private String msgNumb;
    private boolean using;

    public String getClassId() {
        return this.classId;
    }

    public String getClassName() {
        return this.className;
    }

    public String getGroupNumb() {
        return this.groupNumb;
    }

    public String getMsgNumb() {
        return this.msgNumb;
    }

    public boolean getUsing() {
        return this.using;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGroupNumb(String groupNumb) {
        this.groupNumb = groupNumb;
    }

    public void setMsgNumb(String msgNumb) {
        this.msgNumb = msgNumb;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
}
