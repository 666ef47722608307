/*
 * Holds the three path parts of a courseware request; nothing in this class sets them, so they are
 * only read.
 */
package com.tv189.pearson.beans;

/**
 * resolveCourseware request: the courseware file is .TYSXBOOK/bookId/groupNode/groupId.txt.
 */
public class ResolveCoursewareBean {
    private String bookId;
    private String groupNode;
    private String groupId;

    public String getBookId() {
        return bookId;
    }

    public String getGroupNode() {
        return groupNode;
    }

    public String getGroupId() {
        return groupId;
    }
}
