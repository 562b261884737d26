/*
 * Holds the price data that every order form shares: a numeric price, its description, the
 * currency symbol, a breakdown list and an SMS type with its display text. Subclasses add the
 * fields for their own product, and all of them inherit Serializable from here.
 */
package com.lantavo.mvp.model.params;

import com.lantavo.mvp.model.bean.PriceListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields shared by every order type. Orders are passed to the confirm screen as the "data" extra.
 */
public class BaseOrderParams implements Serializable {
    /**
     * The price is a double, so a value such as 0.1 is stored with binary rounding. Format it
     * before showing it, instead of printing the raw value.
     */
    private double price;
    private String priceDesc;
    private String smsType;
    /**
     * This is the display text that goes with smsType.
     */
    private String smsTypeStr;
    private String symbol;
    /**
     * PriceListBean must be Serializable too. Otherwise serializing an order whose list is
     * non-null fails.
     */
    private List<PriceListBean> priceList;

    public double getPrice() {
        return price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setSmsTypeStr(String smsTypeStr) {
        this.smsTypeStr = smsTypeStr;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
