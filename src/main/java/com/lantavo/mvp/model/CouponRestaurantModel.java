/*
 * Loads one page of meal coupons for a restaurant, filtered by disableStatus, from a v8 endpoint.
 * The reply is mapped to RestaurantCouponResult, and onDestroy only defers to BaseModel.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.RestaurantCouponResult;

import app.contract.RestaurantCouponModel;

import io.reactivex.Observable;

public class CouponRestaurantModel extends BaseModel implements RestaurantCouponModel {

    @Override
    public Observable<RestaurantCouponResult> getList(String resCode, String disableStatus, int page) {
        // The page number is turned into text, so page 2 is sent as "2".
        return ApiRequestFactory.create("/VirtualCard-v8/mealCoupon/list")
                .addParam("resCode", resCode)
                .addParam("disableStatus", disableStatus)
                .addParam("page", page + "")
                .execute(RestaurantCouponResult.class);

    }

    /**
     * Nothing is held beyond what BaseModel manages, so the call simply passes on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
