/*
 * Orders versions through compareVersion: a positive result means this one is newer, a negative
 * one older.
 */
package com.tv189.pearson.update;

/**
 * 抽象版本号
 */
public abstract class Version {
    protected abstract int compareVersion(Version another);

    public boolean isNewerThan(Version another) {
        return compareVersion(another)>0;
    }

    public boolean isOlderThan(Version another) {
        return compareVersion(another)<0;
    }
}
