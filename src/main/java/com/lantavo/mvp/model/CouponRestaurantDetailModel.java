/*
 * Fetches the detail of one meal coupon, identified by a restaurant code together with a coupon
 * code, from a v8 endpoint.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.MealCouponDetailResult;

import app.contract.MealCouponModel;

import io.reactivex.Observable;

public class CouponRestaurantDetailModel extends BaseModel implements MealCouponModel {
    @Override
    public Observable<MealCouponDetailResult> getMealCouponDetail(String resCode, String couponCode) {
        // Both codes are sent as given, and the reply is mapped to MealCouponDetailResult.
        return ApiRequestFactory.create("/VirtualCard-v8/mealCoupon/detail")
                .addParam("resCode", resCode)
                .addParam("couponCode", couponCode)
                .execute(MealCouponDetailResult.class);

    }
}
