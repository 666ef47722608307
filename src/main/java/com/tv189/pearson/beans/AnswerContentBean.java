/*
 * Plain data holder for one answer record: answer text, correctness counts, score, record file,
 * and the courseware's id, name, template and type.
 */
package com.tv189.pearson.beans;

public class AnswerContentBean {
    /**
     * Unset String fields stay null and unset int fields stay 0, so a score or correct of 0 cannot
     * be told apart from a missing one.
     */
    private String answer;
    /**
     * correct is an int separate from the correctTimes and incorrectTimes counters; this class
     * sets no rule between them.
     */
    private int correct;
    private int correctTimes;
    /**
     * The courseware id, template and type each come as an int paired with a String name field,
     * set independently; nothing here keeps a name in step with its id.
     */
    private int coursewareId;
    private String coursewareName;
    private int coursewareTemplateId;
    private String coursewareTemplateName;
    private int coursewareType;
    private String coursewareTypeName;
    private String fileName;
    private String filePath;
    private int incorrectTimes;
    private String list;
    private String recordFile;
    private int score;

    public String getAnswer() {
        return this.answer;
    }

    public int getCorrect() {
        return this.correct;
    }

    public int getCorrectTimes() {
        return this.correctTimes;
    }

    public int getCoursewareId() {
        return this.coursewareId;
    }

    public String getCoursewareName() {
        return this.coursewareName;
    }

    public int getCoursewareTemplateId() {
        return this.coursewareTemplateId;
    }

    public String getCoursewareTemplateName() {
        return this.coursewareTemplateName;
    }

    public int getCoursewareType() {
        return this.coursewareType;
    }

    public String getCoursewareTypeName() {
        return this.coursewareTypeName;
    }

    public int getIncorrectTimes() {
        return this.incorrectTimes;
    }

    public String getRecordFile() {
        return this.recordFile;
    }

    public int getScore() {
        return this.score;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setCorrectTimes(int correctTimes) {
        this.correctTimes = correctTimes;
    }

    public void setCoursewareId(int coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public void setCoursewareTemplateId(int coursewareTemplateId) {
        this.coursewareTemplateId = coursewareTemplateId;
    }

    public void setCoursewareTemplateName(String coursewareTemplateName) {
        this.coursewareTemplateName = coursewareTemplateName;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public void setCoursewareTypeName(String coursewareTypeName) {
        this.coursewareTypeName = coursewareTypeName;
    }

    public void setIncorrectTimes(int incorrectTimes) {
        this.incorrectTimes = incorrectTimes;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
