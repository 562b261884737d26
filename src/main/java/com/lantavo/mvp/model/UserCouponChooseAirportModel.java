/*
 * Looks up the airport list tied to a meal coupon, so the user can choose an airport for redeeming
 * it.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.AirportListBean;

import app.contract.AirportTrafficModel;

import io.reactivex.Observable;

public class UserCouponChooseAirportModel extends BaseModel implements AirportTrafficModel {

    @Override
    public Observable<AirportListBean> getTraffListByCode(String couponCode) {
        // The coupon code is the only parameter, and the response is parsed directly into
        // AirportListBean rather than a result wrapper.
        return ApiRequestFactory
                .create("/VirtualCard-v5/mealCoupon/traffListByCode")
                .addParam("couponCode", couponCode)
                .execute(AirportListBean.class);
    }
}
