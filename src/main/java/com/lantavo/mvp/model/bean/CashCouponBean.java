/*
 * Data holder for one coupon, carrying its type, discount amounts, expiry, usage status and
 * display texts. Unlike several sibling beans it is not Serializable, so it can't go into a
 * Java-serialized payload as is. All members are unchecked getter and setter pairs.
 */
package com.lantavo.mvp.model.bean;

public class CashCouponBean {

    /**
     * Typed as Object, so whatever fills it decides the runtime type; readers must check it with
     * instanceof before casting, and it may be null.
     */
    private Object action;
    private String bgIcon;
    private String couponType;
    private String couponTypeDesc;
    private String desc;
    /**
     * discount, highestDiscount and favor are Strings; no parsing or comparison happens here, so
     * an empty or non-numeric value reaches the caller unchanged.
     */
    private String discount;
    /**
     * Kept as a String with no enforced format; check its form before parsing or comparing it as a
     * date.
     */
    private String expireDate;
    private String favor;
    private String favorDesc;
    private String highestDiscount;
    private String id;
    private String name;
    private String orderType;
    /**
     * The numeric status is paired with the text in statusDesc; the two are set separately and
     * nothing keeps them consistent. An unset status reads 0.
     */
    private int status;
    private String statusDesc;
    private String usableTile;

    public Object getAction() {
        return action;
    }

    public String getBgIcon() {
        return bgIcon;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFavor() {
        return favor;
    }

    public String getFavorDesc() {
        return favorDesc;
    }

    public String getHighestDiscount() {
        return highestDiscount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getUsableTile() {
        return usableTile;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public void setBgIcon(String bgIcon) {
        this.bgIcon = bgIcon;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public void setFavorDesc(String favorDesc) {
        this.favorDesc = favorDesc;
    }

    public void setHighestDiscount(String highestDiscount) {
        this.highestDiscount = highestDiscount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setUsableTile(String usableTile) {
        this.usableTile = usableTile;
    }
}
