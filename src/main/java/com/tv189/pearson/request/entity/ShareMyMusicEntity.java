/*
 * Carries a single music item in info, together with an actionType string. The item's fields live
 * in the nested static InfoBean, so callers read them as getInfo().getTitle() and so on; getInfo()
 * returns null until setInfo is called, and that chain then throws NullPointerException. InfoBean
 * overlaps MusicEntity but differs in field types and members, so the two are not interchangeable.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

public class ShareMyMusicEntity extends BaseBeans {

    private String actionType;

    /**
     * info is one InfoBean rather than a list, unlike MusicListEntity, which holds many
     * MusicEntity items.
     */
    private InfoBean info;

    public String getActionType() {
        return actionType;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Being static, it can be built without an outer instance, as new
     * ShareMyMusicEntity.InfoBean(); it does not extend BaseBeans even though its outer class
     * does.
     */
    public static class InfoBean {
        private String bookId;
        private String bookName;
        private String coursewareId;
        private String coursewareName;
        private String createTime;
        private String headUrl;
        /**
         * id and laud are primitive ints, so unset values read as 0 where the String fields read
         * as null.
         */
        private int id;
        /**
         * laud is numeric here but a String in MusicEntity; a MusicEntity laud of "12" must go
         * through Integer.parseInt before setLaud(12), and parsing null or non-digit text throws
         * NumberFormatException.
         */
        private int laud;
        private String nickName;
        private String path;
        private String schoolName;
        private String schoolNo;
        private String title;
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

        public int getId() {
            return id;
        }

        public int getLaud() {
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

        public String getTitle() {
            return title;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setLaud(int laud) {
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

        public void setTitle(String title) {
            this.title = title;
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

        /**
         * Stores the string as given; no set of allowed user types is checked.
         */
        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
