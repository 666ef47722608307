package com.tv189.pearson.beans;

/**
 * params of a file request from the H5 page. flag 1 asks for the answer record of the user, book,
 * unit and group given here rather than a local file.
 */
public class GetFileContentParamsBeans {
    private String filePath;
    private String content;
    private int flag;
    private String userId;
    private String bookId;
    private String unitId;
    private String groupId;

    public String getFilePath() {
        return filePath;
    }

    public String getContent() {
        return content;
    }

    public int getFlag() {
        return flag;
    }

    public String getUserId() {
        return userId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getGroupId() {
        return groupId;
    }
}
