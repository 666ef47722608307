package com.tv189.pearson.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DownloadItem from the parcel written by DownloadItem.writeToParcel.
 */
class DownloadItemCreator implements Parcelable.Creator<DownloadItem> {

    @Override
    public DownloadItem createFromParcel(Parcel in) {
        return new DownloadItem(in);
    }

    @Override
    public DownloadItem[] newArray(int size) {
        return new DownloadItem[size];
    }
}
