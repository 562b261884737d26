/*
 * Wraps a read-only list of CashCouponBean entries. The list stays null if it was never filled.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.CashCouponBean;

import java.util.List;

public class CouponCashResult {
    private List<CashCouponBean> list;

    public List<CashCouponBean> getList() {
        return list;
    }
}
