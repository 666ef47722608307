/*
 * Holds one download's progress snapshot (a timestamp, current and total amounts, a name and a
 * speed text) and lets Android pass it between components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the five fields in the same order: long, double, double, String,
 * String. A Parcel carries no field names, so adding or reordering a field on one side only would
 * shift every later value.
 */
package com.tv189.pearson.update.ilip.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownLoadInfo implements Parcelable {

    private long lastTime;
    private double current;
    private double total;
    private String name;
    private String speed;


    public DownLoadInfo() {
    }

    /**
     * Leaves speed null; it is set separately through setSpeed, and writeString and readString
     * carry that null across a Parcel.
     */
    public DownLoadInfo(long lastTime, double current, double total, String name) {
        this.lastTime = lastTime;
        this.current = current;
        this.total = total;
        this.name = name;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected DownLoadInfo(Parcel in) {
        lastTime = in.readLong();
        current = in.readDouble();
        total = in.readDouble();
        name = in.readString();
        speed = in.readString();

    }

    /**
     * Used by the Android framework to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<DownLoadInfo> CREATOR = new Creator<DownLoadInfo>() {
        @Override
        public DownLoadInfo createFromParcel(Parcel in) {
            return new DownLoadInfo(in);
        }

        @Override
        public DownLoadInfo[] newArray(int size) {
            return new DownLoadInfo[size];
        }
    };

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public double getCurrent() {
        return current;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lastTime);
        dest.writeDouble(current);
        dest.writeDouble(total);
        dest.writeString(name);
        dest.writeString(speed);
    }

    @Override
    public String toString() {
        return "DownLoadInfo{" +
                "lastTime=" + lastTime +
                ", current=" + current +
                ", total=" + total +
                ", name='" + name + '\'' +
                ", speed='" + speed + '\'' +
                '}';
    }
}
