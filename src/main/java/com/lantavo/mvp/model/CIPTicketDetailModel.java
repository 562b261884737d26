/*
 * Two lookups keyed by a coupon number, one for detail and one for the airports that apply. Both
 * send the number under the key "cipcouponNumber" and return the untyped response as an
 * Observable.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.AirportDetailModel;

import io.reactivex.Observable;

public class CIPTicketDetailModel extends BaseModel implements AirportDetailModel {

    @Override
    public Observable<Object> getDetail(String couponNumber) {
        return ApiRequestFactory.create("/VirtualCard-v5/cip/detail")
                .addParam("cipcouponNumber", couponNumber)
                .execute(Object.class);
    }


    @Override
    public Observable<Object> getAirportList(String couponNumber) {
        return ApiRequestFactory.create("/VirtualCard-v5/cip/applyAirPort")
                .addParam("cipcouponNumber", couponNumber)
                .execute(Object.class);
    }

    @Override
    public void onDestroy() {
        // This override adds nothing beyond BaseModel's cleanup.
        super.onDestroy();
    }
}
