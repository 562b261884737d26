/*
 * Holds the outcome of an order amount calculation: the amount to pay, its currency symbol, a
 * state string, calculation text lines and up to two discount entries. EquityFavorBean and
 * CashCouponFavorBean have identical fields but are separate types, so one cannot be assigned
 * where the other is expected. Nothing here computes payAmount from the discounts; it is stored as
 * set.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * 预支付抵扣Model
 */

public class CalcOrderAmountResult {

    private EquityFavorBean equityFavor;
    private CashCouponFavorBean cashCouponFavor;
    /**
     * Free-form string with no fixed set of values in this class.
     */
    private String state;
    /**
     * Defaults to 0.0 if never set, so an unset result reads as nothing to pay.
     */
    private double payAmount;
    private String symbol;
    /**
     * Null until set; stored by reference, not copied.
     */
    private List<String> calcs;

    public List<String> getCalcs() {
        return calcs;
    }

    public CashCouponFavorBean getCashCouponFavor() {
        return cashCouponFavor;
    }

    public EquityFavorBean getEquityFavor() {
        return equityFavor;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getState() {
        return state;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCalcs(List<String> calcs) {
        this.calcs = calcs;
    }

    public void setCashCouponFavor(CashCouponFavorBean cashCouponFavor) {
        this.cashCouponFavor = cashCouponFavor;
    }

    public void setEquityFavor(EquityFavorBean equityFavor) {
        this.equityFavor = equityFavor;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Same shape as CashCouponFavorBean; a change to one type's fields does not carry over to the
     * other.
     */
    public static class EquityFavorBean {

        private String favorName;
        private String favorDesc;
        /**
         * Defaults to 0.0, so an unset favor reads as a zero amount.
         */
        private double favorAmount;

        public double getFavorAmount() {
            return favorAmount;
        }

        public String getFavorDesc() {
            return favorDesc;
        }

        public String getFavorName() {
            return favorName;
        }

        public void setFavorAmount(double favorAmount) {
            this.favorAmount = favorAmount;
        }

        public void setFavorDesc(String favorDesc) {
            this.favorDesc = favorDesc;
        }

        public void setFavorName(String favorName) {
            this.favorName = favorName;
        }
    }

    public static class CashCouponFavorBean {

        private String favorName;
        private String favorDesc;
        private double favorAmount;

        public double getFavorAmount() {
            return favorAmount;
        }

        public String getFavorDesc() {
            return favorDesc;
        }

        public String getFavorName() {
            return favorName;
        }

        public void setFavorAmount(double favorAmount) {
            this.favorAmount = favorAmount;
        }

        public void setFavorDesc(String favorDesc) {
            this.favorDesc = favorDesc;
        }

        public void setFavorName(String favorName) {
            this.favorName = favorName;
        }
    }
}
