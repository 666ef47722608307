/*
 * Holds one goods record: id, info text, name, title path and an int type, as a mutable bean
 * extending BaseBeans.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

public class ProductEntity extends BaseBeans {
    private String goodsId;
    private String goodsInfo;
    private String goodsName;
    private String goodsTitlePath;
    /**
     * goodsType is a primitive int, so a record whose type was never set reports 0, while the
     * String fields have no initializer and read as null until set.
     */
    private int goodsType;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsTitlePath() {
        return goodsTitlePath;
    }

    public int getGoodsType() {
        return goodsType;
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

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
