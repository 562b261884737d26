/*
 * Carries a computed amount: actualMoney as a double, totalMoney, exchangeRate and symbol as
 * strings, and the list of FavorListBean entries.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.FavorListBean;

import java.util.List;

public class GetAmountsResult {
    /**
     * This value is numeric while totalMoney is text, so totalMoney must be parsed first before
     * the two can be compared.
     */
    private double actualMoney;
    private String exchangeRate;
    private List<FavorListBean> favorList;
    private String symbol;
    private String totalMoney;

    public double getActualMoney() {
        return actualMoney;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public List<FavorListBean> getFavorList() {
        return favorList;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
