/*
 * Holds a flash-sale order's state and number, both as text, so state checks need equals rather
 * than ==.
 */
package com.lantavo.mvp.model.result;

/**
 * Flash-sale order; state "11" means the order was made.
 */
public class OrderFlashSaleResult {

    private String state;
    private String orderNo;

    public String getState() {
        return state;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
