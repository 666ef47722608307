/*
 * Describes one unit of a book: identifying and display fields, a zip path, status and validity
 * strings, six lists of grouped content and a set of downloadable packages. Each of the six nested
 * bean classes has the same three fields (a group name, a group id and a topic string), so a group
 * from any list is read the same way. UnitPackage points back to its owning Unit through its
 * parent field, while Unit holds its packages in packageList. Code that builds one side must set
 * the other itself, because nothing here keeps the two in step.
 */
package com.tv189.pearson.update.ilip.entity;

import java.util.HashSet;
import java.util.List;

public class Unit {
    private String utopic;
    private String cover;
    /**
     * Defaults to 0 when never set; being an int, it cannot signal a missing value the way the
     * String fields can with null.
     */
    private int sort;
    private String version;
    private String bookId;
    private String unitName;
    private String unitId;
    private String zipPath;
    /**
     * status, validityPeriod and version are kept as raw strings; this class neither parses nor
     * compares them.
     */
    private String status;
    private String validityPeriod;
    /**
     * The six content lists start null and are only filled through their setters, so a reader must
     * check for null before iterating.
     */
    private List<SpeakListBean> speakList;
    private List<SongListBean> songList;
    private List<PracticeListBean> practiceList;
    private List<VideoListBean> videoList;
    private List<WordListBean> wordList;
    private List<ReadListBean> readList;
    /**
     * UnitPackage does not override equals or hashCode, so this set tells packages apart by object
     * identity: two packages with the same name, unit id and version are both kept.
     */
    private HashSet<UnitPackage> packageList;

    /**
     * Returns the stored set, not a copy, so callers that add or remove packages change this unit
     * directly.
     */
    public HashSet<UnitPackage> getPackageList() {
        return packageList;
    }

    public void setPackageList(HashSet<UnitPackage> packageList) {
        this.packageList = packageList;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUtopic() {
        return utopic;
    }

    public void setUtopic(String utopic) {
        this.utopic = utopic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * The list getters likewise hand back the stored list itself, so edits made through them
     * change this unit.
     */
    public List<SpeakListBean> getSpeakList() {
        return speakList;
    }

    public void setSpeakList(List<SpeakListBean> speakList) {
        this.speakList = speakList;
    }

    public List<SongListBean> getSongList() {
        return songList;
    }

    public void setSongList(List<SongListBean> songList) {
        this.songList = songList;
    }

    public List<PracticeListBean> getPracticeList() {
        return practiceList;
    }

    public void setPracticeList(List<PracticeListBean> practiceList) {
        this.practiceList = practiceList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public List<WordListBean> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordListBean> wordList) {
        this.wordList = wordList;
    }

    public List<ReadListBean> getReadList() {
        return readList;
    }

    public void setReadList(List<ReadListBean> readList) {
        this.readList = readList;
    }

    /**
     * Group entry of the speak list; like the other five bean classes, it holds only a group name,
     * a group id and a topic string, with no checks on any of them.
     */
    public static class SpeakListBean {

        private String groupName;
        private String groupId;
        private String gtopic;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGtopic() {
            return gtopic;
        }

        public void setGtopic(String gtopic) {
            this.gtopic = gtopic;
        }
    }

    /**
     * Same three-field shape as SpeakListBean, used for the song list; the bean classes share no
     * base type, so code handling groups from different lists must treat each class separately.
     */
    public static class SongListBean {
        private String groupName;
        private String groupId;
        private String gtopic;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGtopic() {
            return gtopic;
        }

        public void setGtopic(String gtopic) {
            this.gtopic = gtopic;
        }
    }

    /**
     * Practice-list group entry, with the same fields and plain accessors as the other group
     * beans.
     */
    public static class PracticeListBean {
        private String groupName;
        private String groupId;
        private String gtopic;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGtopic() {
            return gtopic;
        }

        public void setGtopic(String gtopic) {
            this.gtopic = gtopic;
        }
    }

    /**
     * Video-list group entry; the group id is a String here, as in every sibling bean.
     */
    public static class VideoListBean {
        private String groupName;
        private String groupId;
        private String gtopic;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGtopic() {
            return gtopic;
        }

        public void setGtopic(String gtopic) {
            this.gtopic = gtopic;
        }
    }

    /**
     * Word-list group entry with the same name, id and topic fields.
     */
    public static class WordListBean {
        private String groupName;
        private String groupId;
        private String gtopic;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGtopic() {
            return gtopic;
        }

        public void setGtopic(String gtopic) {
            this.gtopic = gtopic;
        }
    }

    /**
     * Read-list group entry, the last of the six identically shaped beans.
     */
    public static class ReadListBean {
        private String groupName;
        private String groupId;
        private String gtopic;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGtopic() {
            return gtopic;
        }

        public void setGtopic(String gtopic) {
            this.gtopic = gtopic;
        }
    }
}
