package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.MealCouponDetailResult;

import app.contract.MealCouponModel;

import io.reactivex.Observable;

/**
 * Loads one meal coupon's detail.
 */
public class CouponRestaurantDetailModel extends BaseModel implements MealCouponModel {
    @Override
    public Observable<MealCouponDetailResult> getMealCouponDetail(String flowSerials, String couponCode) {
        // The flowSerials argument is sent under the key "resCode".
        return ApiRequestFactory.create("/VirtualCard-v8/mealCoupon/detail")
                .addParam("resCode", flowSerials)
                .addParam("couponCode", couponCode)
                .execute(MealCouponDetailResult.class);

    }
}
