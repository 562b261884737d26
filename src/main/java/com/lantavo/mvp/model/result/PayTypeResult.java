/*
 * Holds an order's number, title, type, amount and symbol, together with a countdown, a page type,
 * two untyped actions and a list of PayTypeBean entries, all as plain fields with no logic.
 * Getters come first and setters after, each a direct read or write.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.PayTypeBean;

import java.util.List;

public class PayTypeResult {

    /**
     * A long that reads 0 when unset, so a reader cannot tell an absent countdown from a zero one.
     */
    private long countDownMs;
    /**
     * orderAction and successAction are untyped Objects, so callers check the runtime type before
     * use.
     */
    private Object orderAction;
    private String orderNo;
    private String orderTitle;
    private String orderType;
    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    private int pageType;
    /**
     * The amount is text kept apart from symbol; combining or parsing them is left to the reader.
     */
    private String payAmount;
    private Object successAction;
    private String symbol;

    private List<PayTypeBean> list;

    public long getCountDownMs() {
        return countDownMs;
    }

    public List<PayTypeBean> getList() {
        return list;
    }

    public Object getOrderAction() {
        return orderAction;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public Object getSuccessAction() {
        return successAction;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCountDownMs(long countDownMs) {
        this.countDownMs = countDownMs;
    }

    public void setList(List<PayTypeBean> list) {
        this.list = list;
    }

    public void setOrderAction(Object orderAction) {
        this.orderAction = orderAction;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setSuccessAction(Object successAction) {
        this.successAction = successAction;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
