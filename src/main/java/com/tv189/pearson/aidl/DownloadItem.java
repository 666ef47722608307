/*
 * Holds one entry of a download list and carries it across processes as a Parcelable. Items sort
 * by their sortKey string through compareTo. writeToParcel and the Parcel constructor must keep
 * the same field order: eight strings, the DownLoadInfo, seven flag bytes, the percents array and
 * the state int. sortKey is not in that order, so an item rebuilt from a Parcel has a null sortKey
 * until setSortKey is called again.
 */
package com.tv189.pearson.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.tv189.pearson.update.ilip.entity.DownLoadInfo;

/**
 * 下载列表中的每一项
 */
public class DownloadItem implements Parcelable,Comparable{

    /**
     * Used only for ordering and never written to a Parcel.
     */
    private String sortKey;
    /**
     * toString prints at most the first two entries. A null array round-trips through the Parcel
     * as null.
     */
    private double[] percents;//下载百分比
    boolean isUpdating;//升级标识
    boolean canBeDeleted;
    private String status;
    private String unitId;
    private String bookId;
    boolean selected;//当前条目是否被选中
    private String validTime;
    boolean paused;//当前条目是否暂停
    private String downloadId;
    private String savePath;//保存路径
    private String name;
    boolean locked;
    private DownLoadInfo downLoadInfo;
    private String url;
    /**
     * New items start as first downloads. The Parcel constructor overwrites this with the stored
     * flag.
     */
    boolean firstDownload=true;
    boolean hasExecuted;
    public DownloadItem(){
    }
    private int state;

    /**
     * Casts without checking, so comparing with an object of another type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareSortKey((DownloadItem)o);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either side alone
     * shifts every later field.
     */
    protected DownloadItem(Parcel in) {
        downloadId = in.readString();
        validTime = in.readString();
        status = in.readString();
        name = in.readString();
        savePath = in.readString();
        unitId = in.readString();
        url = in.readString();
        bookId = in.readString();
        // The DownLoadInfo class loader is passed so the nested Parcelable can be recreated. A
        // null written by writeParcelable reads back as null.
        downLoadInfo = in.readParcelable(DownLoadInfo.class.getClassLoader());
        // Each flag is one byte, and any nonzero byte reads as true.
        canBeDeleted = in.readByte() != 0;
        isUpdating = in.readByte() != 0;
        firstDownload = in.readByte() != 0;
        paused = in.readByte() != 0;
        selected = in.readByte() != 0;
        locked = in.readByte() != 0;
        hasExecuted = in.readByte() != 0;
        percents = in.createDoubleArray();
        state = in.readInt();
    }

    /**
     * Compares by String natural (lexicographic) order, and both items need a non-null sortKey.
     * For example, "01" sorts before "10", but "2" sorts after "10".
     */
    public int compareSortKey(DownloadItem downloadItem) {

        return getSortKey().compareTo(downloadItem.getSortKey());
    }

    public String getSavePath() {
        return savePath;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownLoadInfo(DownLoadInfo downLoadInfo) {
        this.downLoadInfo = downLoadInfo;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setUpdating(boolean updating) {
        isUpdating = updating;
    }

    /**
     * Keeps the caller's array itself, and getPercents returns that same array, so later changes
     * by either side show in this item.
     */
    public void setPercents(double[] percents) {
        this.percents = percents;
    }

    public DownLoadInfo getDownLoadInfo() {
        return downLoadInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setFirstDownload(boolean firstDownload) {
        this.firstDownload = firstDownload;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public double[] getPercents() {
        return percents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setSelected(boolean selected) {

        this.selected = selected;
    }

    public boolean isFirstDownload() {
        return firstDownload;
    }


    public String getUnitId() {
        return unitId;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isSelected() {
        return selected;
    }
    public String getUrl() {
        return url;
    }
    public String getBookId() {
        return bookId;
    }

    /**
     * Prints only some fields, adds downLoadInfo only when it is set, and ends with the percent
     * values. For example, {0.5, 0.8} gives "0.5 0.8", while a null or empty array gives
     * "percent=0".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" validTime:");
        stringBuilder.append(this.validTime);
        stringBuilder.append("  ");
        stringBuilder.append(" status:");
        stringBuilder.append(this.status);
        stringBuilder.append("  ");
        stringBuilder.append(" dir:");
        stringBuilder.append(this.savePath);
        stringBuilder.append("     ");
        stringBuilder.append(" bookId:");
        stringBuilder.append(this.bookId);
        stringBuilder.append("  ");
        stringBuilder.append(" canBeDelete:");
        stringBuilder.append(this.canBeDeleted);
        stringBuilder.append("  ");
        stringBuilder.append(" isUpdating:");
        stringBuilder.append(this.isUpdating);
        stringBuilder.append(" percent:");
        stringBuilder.append("  isFirstDownload:");
        stringBuilder.append(this.firstDownload);
        stringBuilder.append("  isHasExecute:");
        stringBuilder.append(this.hasExecuted);
        if (downLoadInfo != null){
            stringBuilder.append(" downLoadInfo:");
            stringBuilder.append(downLoadInfo.toString());
        }
        if(percents!=null&&percents.length>0){
            stringBuilder.append(percents[0]);
            stringBuilder.append(" ");
            if(percents.length>1) stringBuilder.append(percents[1]);
        } else {
            stringBuilder.append("percent=0");
        }
        return stringBuilder.toString();
    }

    /**
     * The write order here is the contract for the Parcel constructor. Both methods must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadId);
        dest.writeString(validTime);
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(savePath);
        dest.writeString(unitId);
        dest.writeString(url);
        dest.writeString(bookId);
        // writeParcelable records the DownLoadInfo class name before its contents, which is why
        // the reader needs a matching class loader.
        dest.writeParcelable(downLoadInfo, flags);
        dest.writeByte((byte) (canBeDeleted ? 1 : 0));
        dest.writeByte((byte) (isUpdating ? 1 : 0));
        dest.writeByte((byte) (firstDownload ? 1 : 0));
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (hasExecuted ? 1 : 0));
        dest.writeDoubleArray(percents);
        dest.writeInt(state);
    }

/**
 * Parcelable hook used to rebuild items when they are read from a Parcel, for example inside the
 * download map.
 */
public static final Parcelable.Creator<DownloadItem> CREATOR = new DownloadItemCreator();
}
