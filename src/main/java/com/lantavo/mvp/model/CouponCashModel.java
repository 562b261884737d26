/*
 * Loads the user's coupon list for one airport and status through a v6 endpoint and maps the reply
 * to CouponCashResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CouponCashResult;

import app.contract.CouponCashModel2;

import io.reactivex.Observable;

public class CouponCashModel extends BaseModel implements CouponCashModel2 {
    @Override
    public Observable<CouponCashResult> getList(String airportCode, String status) {
        return ApiRequestFactory.create("/VirtualCard-v6/user/getCouponList")
                .addParam("airportCode", airportCode).addParam("status", status)
                .execute(CouponCashResult.class);
    }

    /**
     * Only delegates to BaseModel; this model holds no state of its own to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
