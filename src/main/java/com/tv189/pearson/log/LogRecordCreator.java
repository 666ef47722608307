/*
 * Rebuilds LogRecord objects for the LogRecord.CREATOR field. createFromParcel reads tag, level,
 * category, subtype, status, data, time and message in that order through setters, which matches
 * writeToParcel. newArray returns an array typed as LogRecord.
 */
package com.tv189.pearson.log;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * @func 用来创建LogRecord ，使其可以通过IPC序列化、反序列化，传递对象
 */
final class LogRecordCreator implements Parcelable.Creator {

    public LogRecord[] createArray(int size) {
        return new LogRecord[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readRecord(source);
    }

    public LogRecord readRecord(Parcel p) {
        LogRecord lr = new LogRecord();
        lr.setTag(p.readString());
        lr.setLevel(p.readInt());
        lr.setCategory(p.readInt());
        lr.setSubtype(p.readInt());
        lr.setStatus(p.readInt());
        lr.setData(p.readString());
        lr.setTime(p.readLong());
        lr.setMessage(p.readString());
        return lr;
    }

}
