/*
 * Gathers order and payment inputs in one mutable bean: order number, type and amount, pay type, a
 * password flag and password, coupon and equity choices, and several service codes. Callers fill
 * it with setters and read it back with getters. No method validates, converts or combines values,
 * so whatever is set, including null, comes back unchanged. It neither extends BaseOrderParams nor
 * implements Serializable, so it has only the fields declared here and cannot be written by Java
 * object serialization.
 */
package com.lantavo.mvp.model.params;

public class CalcOrderParams {
    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without the setters. The setters have no side effects, so both routes leave the same state.
     */
    String cipCode;
    String couponId;
    String dragoncode;
    String limousineCode;

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }

    public void setUserAgentId(String userAgentId) {
        this.userAgentId = userAgentId;
    }

    /**
     * needPwd starts false and pwd starts null. Nothing here ties one to the other, so a caller
     * can set either one alone.
     */
    boolean needPwd;
    /**
     * Held as a binary double, so amounts such as 0.1 are stored approximately. An unset amount
     * reads 0.0, the same as an explicit zero.
     */
    double orderAmount;
    String orderNo;
    String orderType;
    String parkingId;
    String payType;
    String pwd;
    String serviceCodes;
    /**
     * useCashCoupon and useEquity are Strings rather than booleans, and no value is checked here.
     */
    String useCashCoupon;
    String useEquity;
    String userAgentId;
    String vvipCode;
    String vvipNum;

    public String getCipCode() {
        return cipCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDragoncode() {
        return dragoncode;
    }

    public String getLimousineCode() {
        return limousineCode;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getParkingId() {
        return parkingId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPwd() {
        return pwd;
    }

    public String getServiceCodes() {
        return serviceCodes;
    }

    public String getUseCashCoupon() {
        return useCashCoupon;
    }

    public String getUseEquity() {
        return useEquity;
    }

    public String getUserAgentId() {
        return userAgentId;
    }

    public String getVvipCode() {
        return vvipCode;
    }

    public String getVvipNum() {
        return vvipNum;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setCipCode(String cipCode) {
        this.cipCode = cipCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDragoncode(String dragoncode) {
        this.dragoncode = dragoncode;
    }

    public void setLimousineCode(String limousineCode) {
        this.limousineCode = limousineCode;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setServiceCodes(String serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public void setUseCashCoupon(String useCashCoupon) {
        this.useCashCoupon = useCashCoupon;
    }

    public void setUseEquity(String useEquity) {
        this.useEquity = useEquity;
    }

    public void setVvipCode(String vvipCode) {
        this.vvipCode = vvipCode;
    }

    public void setVvipNum(String vvipNum) {
        this.vvipNum = vvipNum;
    }
}
