/*
 * Coupon details with getters only: code, title, agent name, expiry text and a numeric status.
 */
package com.lantavo.mvp.model.bean;

/**
 * A restaurant coupon; status 0 usable, 1 used, 2 expired.
 */
public class RestaurantCouponBean {

    private String couponCode;
    private String title;
    private String agentName;
    /**
     * Kept as display text, so nothing here can compare expiry dates.
     */
    private String expiryDateDesc;
    private int status;

    public String getCouponCode() {
        return couponCode;
    }

    public String getTitle() {
        return title;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getExpiryDateDesc() {
        return expiryDateDesc;
    }

    public int getStatus() {
        return status;
    }
}
