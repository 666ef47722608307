/*
 * Parcelable log entry with a tag, level, category, subtype, status, time, message and data.
 * writeToParcel writes the fields in a fixed order, and LogRecordCreator reads them back in that
 * same order, so adding or moving a field means changing both together. toString shows only data,
 * tag and message.
 */
package com.tv189.pearson.log;

import android.os.Parcel;
import android.os.Parcelable;

public class LogRecord implements Parcelable {
	public static final Parcelable.Creator<LogRecord> CREATOR
			= new LogRecordCreator();
	private String tag = null;
	private int level = 0;
	private int category = 0;
	private String data = null;
	private int subtype = 0;
	/**
	 * A record built with the seven-argument constructor keeps status 404, because that
	 * constructor never sets it.
	 */
	private int status = 404;
	private long time = 0;
	private String message= null;
	public void setLevel(int level) {
		this.level = level;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public LogRecord() {
	}

	/**
	 * Arguments are assigned by position: the fifth becomes message, the sixth time and the
	 * seventh data.
	 */
	public LogRecord(String tag, int level, int category, int subtype,
			String message, long time, String data) {
		this.tag = tag;
		this.level = level;
		this.category = category;
		this.subtype = subtype;
		this.message = message;
		this.time = time;
		this.data = data;

	}

	@Override
	public int describeContents() {
		// Returning 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public String toString() {
		StringBuffer LogString = new StringBuffer();
		LogString.append("[DATA :").append(this.data).append("|  ")
				.append("TAG :").append(this.tag).append("|  ")
				.append("MSG :").append(this.message).append(" ]\n");
		return LogString.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the reads in LogRecordCreator.readRecord one for one.
		dest.writeString(tag);
		dest.writeInt(level);
		dest.writeInt(category);
		dest.writeInt(subtype);
		dest.writeInt(status);
		dest.writeString(data);
		dest.writeLong(time);
		dest.writeString(message);
	}

}
