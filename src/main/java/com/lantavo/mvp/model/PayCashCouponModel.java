/*
 * Fetches the coupons available for a payment, given the order type, payment amount and order
 * number, and returns them as PayCashCouponResult; onDestroy only delegates.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.PayCashCouponResult;

import app.contract.PayCashCouponModel2;

import io.reactivex.Observable;

public class PayCashCouponModel extends BaseModel implements PayCashCouponModel2 {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<PayCashCouponResult> getList(String orderType, String payAmount, String orderNo) {
        // All three values are passed through unchanged.
        return ApiRequestFactory.create("/VirtualCard-v7/pay/getUserCoupons")
                .addParam("orderType", orderType)
                .addParam("payAmount", payAmount)
                .addParam("orderNo", orderNo)
                .execute(PayCashCouponResult.class);
    }
}
