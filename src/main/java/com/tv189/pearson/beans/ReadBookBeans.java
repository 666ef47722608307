package com.tv189.pearson.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One unit's content file (read by the book, follow-read, practice, video, word card and karaoke
 * screens): the unit and its groups of each kind. It travels in extras, so it is Serializable.
 */
public class ReadBookBeans implements Serializable {
    private String unitId;
    private String unitName;
    private String utopic;
    private List<ReadListBean> readList;
    private List<VideoListBean> videoList;
    private List<WordListBean> wordList;
    private List<SongListBean> songList;
    private List<SpeakListBean> speakList;
    private List<PracticeListBean> practiceList;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUtopic() {
        return utopic;
    }

    public List<ReadListBean> getReadList() {
        return readList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public List<WordListBean> getWordList() {
        return wordList;
    }

    public List<SongListBean> getSongList() {
        return songList;
    }

    public List<SpeakListBean> getSpeakList() {
        return speakList;
    }

    public List<PracticeListBean> getPracticeList() {
        return practiceList;
    }

    /** A group of the unit in one of its lists: its id, name and topic. */
    public static class GroupBean implements Serializable {
        private String groupId;
        private String groupName;
        private String gtopic;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGtopic() {
            return gtopic;
        }
    }

    public static class ReadListBean extends GroupBean {
    }

    public static class VideoListBean extends GroupBean {
    }

    public static class WordListBean extends GroupBean {
    }

    public static class SongListBean extends GroupBean {
    }

    public static class SpeakListBean extends GroupBean {
    }

    public static class PracticeListBean extends GroupBean {
        private int practiceType;

        public int getPracticeType() {
            return practiceType;
        }
    }
}
