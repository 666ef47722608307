/*
 * Holds an order response: an actionType string and one nested InfoBean, on top of whatever
 * BaseBeans declares. InfoBean carries the order's ids, account and phone fields, status codes,
 * prices, coupons and limits. Because InfoBean is a static nested class, it can be created without
 * an outer instance, as JSON mappers do.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

public class CreateOrderBeans extends BaseBeans {
    private String actionType;
    /**
     * info stays null until setInfo is called or a mapper fills it.
     */
    private InfoBean info;

    public static class InfoBean {
        private String accountNo;
        private String appId;
        /**
         * authorizeLimits and presentLimits are plain ints with no bounds checked.
         */
        private int authorizeLimits;
        private String chargePhone;
        private String checkCode;
        /**
         * createTime is a String, so no date parsing or time zone applies here.
         */
        private String createTime;
        private String creater;
        /**
         * customCoupons and usedCoupons are separate counters, each set independently.
         */
        private int customCoupons;
        private String goodsId;
        /**
         * isDelete, orderStatus, payChannel and payStatus are int codes; this class defines no
         * constants for their values and does no range check.
         */
        private int isDelete;
        private String lastUpdater;
        private String orderId;
        private int orderStatus;
        private int payChannel;
        private int payStatus;
        private int payment;
        private int presentLimits;
        /**
         * price, realPrice, rebate and payment are ints, so no fractional amount can be stored,
         * and nothing here computes realPrice from price and rebate.
         */
        private int price;
        private int realPrice;
        private int rebate;
        private String specId;
        /**
         * uid, accountNo and chargePhone are stored as given; this class does no format check.
         */
        private String uid;
        private int usedCoupons;

        public String getAccountNo() {
            return this.accountNo;
        }

        public String getAppId() {
            return this.appId;
        }

        public int getAuthorizeLimits() {
            return this.authorizeLimits;
        }

        public String getChargePhone() {
            return this.chargePhone;
        }

        public String getCheckCode() {
            return this.checkCode;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getCreater() {
            return this.creater;
        }

        public int getCustomCoupons() {
            return this.customCoupons;
        }

        public String getGoodsId() {
            return this.goodsId;
        }

        public int getIsDelete() {
            return this.isDelete;
        }

        public String getLastUpdater() {
            return this.lastUpdater;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public int getOrderStatus() {
            return this.orderStatus;
        }

        public int getPayChannel() {
            return this.payChannel;
        }

        public int getPayStatus() {
            return this.payStatus;
        }

        public int getPayment() {
            return this.payment;
        }

        public int getPresentLimits() {
            return this.presentLimits;
        }

        public int getPrice() {
            return this.price;
        }

        public int getRealPrice() {
            return this.realPrice;
        }

        public int getRebate() {
            return this.rebate;
        }

        public String getSpecId() {
            return this.specId;
        }

        public String getUid() {
            return this.uid;
        }

        public int getUsedCoupons() {
            return this.usedCoupons;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAuthorizeLimits(int authorizeLimits) {
            this.authorizeLimits = authorizeLimits;
        }

        public void setChargePhone(String chargePhone) {
            this.chargePhone = chargePhone;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setCustomCoupons(int customCoupons) {
            this.customCoupons = customCoupons;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setLastUpdater(String lastUpdater) {
            this.lastUpdater = lastUpdater;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public void setPresentLimits(int presentLimits) {
            this.presentLimits = presentLimits;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRealPrice(int realPrice) {
            this.realPrice = realPrice;
        }

        public void setRebate(int rebate) {
            this.rebate = rebate;
        }

        public void setSpecId(String specId) {
            this.specId = specId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsedCoupons(int usedCoupons) {
            this.usedCoupons = usedCoupons;
        }
    }

    public String getActionType() {
        return this.actionType;
    }

    /**
     * Returns the held InfoBean itself, not a copy, so changes made through it change this order.
     */
    public InfoBean getInfo() {
        return this.info;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
}
