/*
 * Response bean on BaseBeans for a course answer report: an action type, a total count and one
 * InfoBean. InfoBean holds a group score and a list of AnswerReportListBean entries, each
 * describing one courseware item with its id, name, type code and type name, score, stars, group
 * score and an answer content of unspecified type. All fields go through plain accessors with no
 * checks, so unset ints read as 0 and unset references as null.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class CourseListEntity extends BaseBeans {

    private String actionType;
    private InfoBean info;
    /**
     * Set independently of the report list, and nothing here keeps it equal to the length of
     * answerReportList.
     */
    private int total;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class InfoBean {

        /**
         * The accessors keep the groupSocre spelling, which differs from groupScore in
         * AnswerReportListBean, so the two are separate properties.
         */
        private int groupSocre;
        private List<AnswerReportListBean> answerReportList;

        public int getGroupSocre() {
            return groupSocre;
        }

        public void setGroupSocre(int groupSocre) {
            this.groupSocre = groupSocre;
        }

        public List<AnswerReportListBean> getAnswerReportList() {
            return answerReportList;
        }

        public void setAnswerReportList(List<AnswerReportListBean> answerReportList) {
            this.answerReportList = answerReportList;
        }

        public static class AnswerReportListBean {

            /**
             * Typed as Object, so callers must check or cast whatever value was set before using
             * it, unlike CourseWareEntity, which keeps answer content as a String.
             */
            private Object answerContent;
            private int coursewareId;
            private String coursewareName;
            private int coursewareType;
            private String coursewareTypeName;
            private int score;
            /**
             * No range is enforced, so any int can be stored and an unset value reads as 0.
             */
            private int stars;
            /**
             * This is a per-entry group score, separate from InfoBean's groupSocre, and no code
             * here links the two.
             */
            private int groupScore;

            public Object getAnswerContent() {
                return answerContent;
            }

            public void setAnswerContent(Object answerContent) {
                this.answerContent = answerContent;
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

            public int getCoursewareType() {
                return coursewareType;
            }

            public void setCoursewareType(int coursewareType) {
                this.coursewareType = coursewareType;
            }

            public int getGroupScore() {
                return groupScore;
            }

            public void setGroupScore(int groupScore) {
                this.groupScore = groupScore;
            }

            public String getCoursewareTypeName() {
                return coursewareTypeName;
            }

            public void setCoursewareTypeName(String coursewareTypeName) {
                this.coursewareTypeName = coursewareTypeName;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getStars() {
                return stars;
            }

            public void setStars(int stars) {
                this.stars = stars;
            }
        }
    }
}
