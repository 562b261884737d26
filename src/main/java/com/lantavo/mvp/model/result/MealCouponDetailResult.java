/*
 * Holds the details of one meal coupon as plain mutable fields, each read and written through a
 * matching getter and setter with no checks, conversion or defaults. Every field is a String apart
 * from the action, so amounts, rates, counts and dates arrive and leave as text, and any
 * arithmetic or date handling happens in the code that reads them. A field that was never set
 * stays null, so readers must expect null for anything the source did not fill.
 */
package com.lantavo.mvp.model.result;

/**
 * 类描述: 优惠券详情对象
 */
public class MealCouponDetailResult {

    /**
     * Typed as Object, so its shape is whatever the filler supplies, and callers must check its
     * runtime type before using it. It is exposed through the accessors below under the property
     * name action rather than mealAction.
     */
    private Object mealAction;
    private String agentName;
    private String airportId;
    private String airportName;
    private String coinType;
    //券码条形码
    private String couponBarCode;
    //券码
    private String couponCode;
    /**
     * Stored apart from couponCode, so setting one leaves the other unchanged.
     */
    private String couponCodeDesc;


    /**
     * The en-prefixed notice and title sit beside notice and title as separate fields, so setting
     * one pair does not touch the other.
     */
    private String enNotice;
    private String enTitle;
    //汇率
    private String exchangeRate;
    //过期时间
    private String expiryDate;
    //面值
    private String faceValue;
    //面值描述
    private String faceValueDesc;
    //外币面值
    private String foreignFaceValue;
    //外币面值描述
    private String foreignFaceValueDesc;


    private String iconUrl;
    private String notice;
    /**
     * Kept as text, so a count must be parsed by the reader, who must also handle null or
     * non-numeric values.
     */
    private String resCount;
    /**
     * state and status are two independent fields alongside statusDesc. Nothing here derives one
     * from another, so each must be set on its own.
     */
    private String state;
    private String status;
    private String statusDesc;
    private String title;
    //使用时间
    private String useDate;
    /**
     * useResCode and useResName are stored separately, and no link between them is enforced.
     */
    private String useResCode;
    private String useResName;


    /**
     * This getter and setter expose mealAction under the property name action. Tools that bind by
     * accessor see action, while tools that bind by field name see mealAction, so renaming either
     * side changes which key maps to this value.
     */
    public Object getAction() {
        return mealAction;
    }

    /**
     * Stores the reference as given, with no copy or null check.
     */
    public void setAction(Object mealAction) {
        this.mealAction = mealAction;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAirportId() {
        return airportId;
    }

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getCouponBarCode() {
        return couponBarCode;
    }

    public void setCouponBarCode(String couponBarCode) {
        this.couponBarCode = couponBarCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponCodeDesc() {
        return couponCodeDesc;
    }

    public void setCouponCodeDesc(String couponCodeDesc) {
        this.couponCodeDesc = couponCodeDesc;
    }

    public String getEnNotice() {
        return enNotice;
    }

    public void setEnNotice(String enNotice) {
        this.enNotice = enNotice;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getFaceValueDesc() {
        return faceValueDesc;
    }

    public void setFaceValueDesc(String faceValueDesc) {
        this.faceValueDesc = faceValueDesc;
    }

    public String getForeignFaceValue() {
        return foreignFaceValue;
    }

    public void setForeignFaceValue(String foreignFaceValue) {
        this.foreignFaceValue = foreignFaceValue;
    }

    public String getForeignFaceValueDesc() {
        return foreignFaceValueDesc;
    }

    public void setForeignFaceValueDesc(String foreignFaceValueDesc) {
        this.foreignFaceValueDesc = foreignFaceValueDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getResCount() {
        return resCount;
    }

    public void setResCount(String resCount) {
        this.resCount = resCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getUseResCode() {
        return useResCode;
    }

    public void setUseResCode(String useResCode) {
        this.useResCode = useResCode;
    }

    public String getUseResName() {
        return useResName;
    }

    public void setUseResName(String useResName) {
        this.useResName = useResName;
    }
}
