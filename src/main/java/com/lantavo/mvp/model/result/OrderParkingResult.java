/*
 * Holds a new valet parking order's number with a title and content text; each getter returns its
 * field as stored.
 */
package com.lantavo.mvp.model.result;

/**
 * Valet parking order just made.
 */
public class OrderParkingResult {

    private String orderNo;
    private String title;
    private String content;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
