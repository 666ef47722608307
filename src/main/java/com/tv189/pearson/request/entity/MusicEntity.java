/*
 * Holds one music item's data: the book, unit and courseware it belongs to, the user's id, type,
 * nickname, head image URL and school, and its title, path, title path, creation time, laud and
 * songId. Every field is a String with no initializer, so each getter returns null until its
 * setter runs.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

public class MusicEntity extends BaseBeans {

    private String bookId;
    private String bookName;
    private String coursewareId;
    private String coursewareName;
    /**
     * createTime is stored as text, so any ordering by time compares strings unless the caller
     * parses them first.
     */
    private String createTime;
    private String headUrl;
    /**
     * laud is text here, while ShareMyMusicEntity.InfoBean holds a field of the same name as an
     * int; moving a value across needs Integer.parseInt, which throws NumberFormatException for
     * null or non-digit text.
     */
    private String laud;
    private String nickName;
    private String path;
    private String schoolName;
    private String schoolNo;
    /**
     * songId and titlePath exist only in this class; ShareMyMusicEntity.InfoBean has neither and
     * carries an int id instead, so copying between the two types drops these fields.
     */
    private String songId;
    private String title;
    private String titlePath;
    private String unitId;
    private String unitName;
    private String userId;
    private String userType;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLaud() {
        return laud;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPath() {
        return path;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolNo() {
        return schoolNo;
    }

    public String getSongId() {
        return songId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePath() {
        return titlePath;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolNo(String schoolNo) {
        this.schoolNo = schoolNo;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePath(String titlePath) {
        this.titlePath = titlePath;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
