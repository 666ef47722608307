/*
 * Holds an actionType and a list of goods-spec records, on top of what it inherits from BaseBeans.
 * Each InfoBean pairs goods-level fields (id, name, content, info, title image path) with
 * spec-level fields (spec id, name, image path) plus an integer price and rebate. Every member
 * only stores or returns a value.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class GoodSpecBeans extends BaseBeans {


	private String actionType;
	/**
	 * Stays null until setInfo is called; callers iterating it must handle that case.
	 */
	private List<InfoBean> info;

	public String getActionType() {
		return this.actionType;
	}

	public List<InfoBean> getInfo() {
		return this.info;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setInfo(List<InfoBean> info) {
		this.info = info;
	}

	/**
	 * Static nested, one element of the info list; goods fields repeat in each element, so two
	 * specs of the same goods each carry their own goodsId and goodsName copies.
	 */
	public static class InfoBean {

		/**
		 * The lower-case i gives the bean property name contentid (getContentid/setContentid),
		 * unlike the camel-cased names of the other fields.
		 */
		private String contentid;
		/**
		 * 商品描述
		 */
		private String goodsContent;
		private String goodsId;
		private String goodsInfo;
		/**
		 * 商品名称
		 */
		private String goodsName;
		private String goodsTitlePath;
		/**
		 * price and rebate are plain ints with no unit conversion or relation enforced here; a
		 * rebate larger than price is stored as given, and both default to 0.
		 */
		private int price;
		private int rebate;
		private String specId;
		private String specImagePath;
		/**
		 * 商品规格名称
		 */
		private String specName;

		public String getContentid() {
			return this.contentid;
		}

		public String getGoodsContent() {
			return this.goodsContent;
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

		public int getPrice() {
			return this.price;
		}

		public int getRebate() {
			return this.rebate;
		}

		public String getSpecId() {
			return this.specId;
		}

		public String getSpecImagePath() {
			return this.specImagePath;
		}

		public String getSpecName() {
			return this.specName;
		}

		public void setContentid(String contentid) {
			this.contentid = contentid;
		}

		public void setGoodsContent(String goodsContent) {
			this.goodsContent = goodsContent;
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

		public void setPrice(int price) {
			this.price = price;
		}

		public void setRebate(int rebate) {
			this.rebate = rebate;
		}

		public void setSpecId(String specId) {
			this.specId = specId;
		}

		public void setSpecImagePath(String specImagePath) {
			this.specImagePath = specImagePath;
		}

		public void setSpecName(String specName) {
			this.specName = specName;
		}
	}
}
