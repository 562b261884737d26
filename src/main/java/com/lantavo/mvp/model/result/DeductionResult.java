/*
 * Pairs two CouponBean values, coupon and equity, that share one shape, so the same code can show
 * either. Both are read-only and either may be null.
 */
package com.lantavo.mvp.model.result;

/**
 * Cash coupons and equities the order can use. Both use CouponBean: label is the text shown and num
 * how many can be used.
 */
public class DeductionResult {
    private CouponBean coupon;
    private CouponBean equity;

    public CouponBean getCoupon() {
        return coupon;
    }

    public CouponBean getEquity() {
        return equity;
    }

    public static class CouponBean {
        private String label;
        /**
         * This is an int, so an unset count reads 0, the same as none available.
         */
        private int num;

        public String getLabel() {
            return label;
        }

        public int getNum() {
            return num;
        }
    }
}
