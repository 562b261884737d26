package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.RestaurantCouponResult;

import app.contract.RestaurantCouponModel;

import io.reactivex.Observable;

/**
 * Pages through restaurant coupons.
 */
public class CouponRestaurantModel extends BaseModel implements RestaurantCouponModel {

    @Override
    public Observable<RestaurantCouponResult> getList(String airportCode, String status, int page) {
        // The arguments go out under other keys: airportCode as "resCode" and status as
        // "disableStatus". The page number is turned into text, so page 2 is sent as "2".
        return ApiRequestFactory.create("/VirtualCard-v8/mealCoupon/list")
                .addParam("resCode", airportCode)
                .addParam("disableStatus", status)
                .addParam("page", page + "")
                .execute(RestaurantCouponResult.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
