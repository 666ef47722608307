/*
 * Wraps a response as an integer code, a message and a generic info payload of type T. GoodsData
 * is a paged list (page, size, total) of GoodsInfoData items, and GoodsInfoData can be passed
 * between Android components as a Parcelable. Parcelling only works while writeToParcel and
 * CREATOR handle the four strings in the same order.
 */
package com.tv189.pearson.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsInfo<T> {

	private int code;
	/**
	 * T is fixed by the caller, for example GoodsInfo<GoodsData> for a paged goods list; nothing
	 * here checks the payload type.
	 */
	private T info;
	private String msg;

	public int getCode() {
		return code;
	}

	public T getInfo() {
		return info;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setInfo(T info) {
		this.info = info;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static class GoodsData {

		/**
		 * page, size and total are only stored; nothing computes total from the list or checks
		 * that data.size() does not exceed size.
		 */
		private List<GoodsInfoData> data;
		private int page;
		private int size;
		private int total;

		/**
		 * The field is named data but its accessors are getGoods/setGoods, so tools that bind by
		 * field see "data" while tools that bind by bean property see "goods".
		 */
		public List<GoodsInfoData> getGoods() {
			return data;
		}

		public int getPage() {
			return page;
		}

		public int getSize() {
			return size;
		}

		public int getTotal() {
			return total;
		}

		public void setGoods(List<GoodsInfoData> data) {
			this.data = data;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public void setTotal(int total) {
			this.total = total;
		}
	}

	public static class GoodsInfoData implements Parcelable {


		private String goodsId;
		private String goodsInfo;
		private String goodsName;
		private String goodsTitlePath;
		/**
		 * Reads goodsId, goodsInfo, goodsName, goodsTitlePath in exactly the order writeToParcel
		 * writes them; swapping two reads would put each value into the wrong field with no error.
		 */
		public static final Creator<GoodsInfoData> CREATOR = new Creator<GoodsInfoData>(){
			@Override
			public GoodsInfoData createFromParcel(Parcel parcel) {
				GoodsInfoData data = new GoodsInfoData();
				data.setGoodsId(parcel.readString());
				data.setGoodsInfo(parcel.readString());
				data.setGoodsName(parcel.readString());
				data.setGoodsTitlePath(parcel.readString());
				return data;
			}

			@Override
			public GoodsInfoData[] newArray(int size) {
				// Only allocates an array of nulls of the requested length; the platform fills it.
				return new GoodsInfoData[size];
			}
		};

		/**
		 * 0 means the parcel carries no file descriptors, which holds since only strings are
		 * written.
		 */
		public int describeContents() {
			return 0;
		}

		public String getGoodsId() {
			return this.goodsId;
		}

		public String getGoodsInfo() {
			return this.goodsInfo;
		}

		public String getGoodsName() {
			return this.goodsName;
		}

		public String getGoodsTitlePath() {
			return this.goodsTitlePath;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public void setGoodsInfo(String goodsInfo) {
			this.goodsInfo = goodsInfo;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public void setGoodsTitlePath(String goodsTitlePath) {
			this.goodsTitlePath = goodsTitlePath;
		}

		/**
		 * flags is ignored; adding a field here requires a matching read in createFromParcel at
		 * the same position.
		 */
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(this.goodsId);
			parcel.writeString(this.goodsInfo);
			parcel.writeString(this.goodsName);
			parcel.writeString(this.goodsTitlePath);
		}
	}
}
