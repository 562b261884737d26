/*
 * Fetches the restaurants at one airport where a given meal coupon can be used.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ResListByAirportResult;

import app.contract.ResListByAirportModel;

import io.reactivex.Observable;

public class UserCouponChooseRestaurantModel extends BaseModel implements ResListByAirportModel {

    @Override
    public Observable<ResListByAirportResult> getResListByAirport(String airportId, String couponCode) {
        // Both the airport id and the coupon code are sent, so the list is narrowed by both rather
        // than by airport alone.
        return ApiRequestFactory
                .create("/VirtualCard-v5/mealCoupon/resListByAirport")
                .addParam("airportId", airportId)
                .addParam("couponCode", couponCode)
                .execute(ResListByAirportResult.class);
    }
}
