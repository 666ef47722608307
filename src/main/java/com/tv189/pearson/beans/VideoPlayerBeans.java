/*
 * Plain data holder for a courseware group and its ordered list of courseware entries. It holds no
 * logic beyond getters and setters, so each value is exactly what was last set, or the field
 * default.
 */
package com.tv189.pearson.beans;

import java.util.List;

public class VideoPlayerBeans {

    /**
     * Held as a String here, while CoursewareListBean keeps its own coursewareTemplateId as an
     * int.
     */
    private String coursewareTemplateId;
    private String groupId;
    private String groupName;
    /**
     * Both type fields are ints that default to 0 when never set.
     */
    private int groupType;
    private int lewType;
    private String path;
    private String version;
    /**
     * Null until setCoursewareList is called. The getter returns the stored list itself, so edits
     * through it change this bean.
     */
    private List<CoursewareListBean> coursewareList;

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<CoursewareListBean> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(List<CoursewareListBean> coursewareList) {
        this.coursewareList = coursewareList;
    }

    public String getCoursewareTemplateId() {
        return coursewareTemplateId;
    }

    public void setCoursewareTemplateId(String coursewareTemplateId) {
        this.coursewareTemplateId = coursewareTemplateId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getLewType() {
        return lewType;
    }

    public void setLewType(int lewType) {
        this.lewType = lewType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One courseware entry in the group. All fields are independent, and numeric fields default to
     * 0 when never set.
     */
    public static class CoursewareListBean {

        private String commit;
        /**
         * Content is kept as an opaque String; this class does not parse it.
         */
        private String coursewareContent;
        private int coursewareId;
        private String coursewareName;
        private int coursewareTemplateId;
        private String coursewareTemplateName;
        private int coursewareTypeId;
        /**
         * Boolean flag, false unless set. Its accessor follows the is-prefix form.
         */
        private boolean coverName;
        /**
         * Plain int with no ordering applied here. Anything that sorts by it has to do so itself.
         */
        private int sort;
        private String templateName;
        private String usageName;
        /**
         * Int code kept next to usageName; this class does not check that the two agree.
         */
        private int usageType;

        public String getCommit() {
            return commit;
        }

        public void setCommit(String commit) {
            this.commit = commit;
        }

        public String getCoursewareContent() {
            return coursewareContent;
        }

        public void setCoursewareContent(String coursewareContent) {
            this.coursewareContent = coursewareContent;
        }

        public int getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(int coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public int getCoursewareTemplateId() {
            return coursewareTemplateId;
        }

        public void setCoursewareTemplateId(int coursewareTemplateId) {
            this.coursewareTemplateId = coursewareTemplateId;
        }

        public String getCoursewareTemplateName() {
            return coursewareTemplateName;
        }

        public void setCoursewareTemplateName(String coursewareTemplateName) {
            this.coursewareTemplateName = coursewareTemplateName;
        }

        public int getCoursewareTypeId() {
            return coursewareTypeId;
        }

        public void setCoursewareTypeId(int coursewareTypeId) {
            this.coursewareTypeId = coursewareTypeId;
        }

        public boolean isCoverName() {
            return coverName;
        }

        public void setCoverName(boolean coverName) {
            this.coverName = coverName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getUsageName() {
            return usageName;
        }

        public void setUsageName(String usageName) {
            this.usageName = usageName;
        }

        public int getUsageType() {
            return usageType;
        }

        public void setUsageType(int usageType) {
            this.usageType = usageType;
        }
    }
}
