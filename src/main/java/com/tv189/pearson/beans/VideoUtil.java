/*
 * Groups a plain, public-field record describing one video's size, timing and source file path.
 */
package com.tv189.pearson.beans;

public class VideoUtil {
    public static class VideoInfo {
        public int height;
        public int width;
        public long dateTaken;
        public long duringTime;
        public String originalVideoFilePath;
    }
}
