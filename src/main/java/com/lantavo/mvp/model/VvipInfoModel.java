/*
 * Queries the add-on services and the available cars for an airport's VVIP offering. Each method
 * wraps a single request and leaves its reply as an untyped Object for the caller to interpret.
 */
package com.lantavo.mvp.model;

import app.contract.VipCarModel2;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class VvipInfoModel extends BaseModel implements VipCarModel2 {

    @Override
    public Observable<Object> getOtherService(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v5/vvip/additionServiceList")
                .addParam("airportCode", airportCode)
                .execute(Object.class);
    }

    /**
     * Unlike getOtherService, this call sends vvipCode alongside the airport code.
     */
    @Override
    public Observable<Object> getCars(String airportCode, String vvipCode) {
        return ApiRequestFactory.create("/VirtualCard-v8/vvip/limousineList")
                .addParam("airportCode", airportCode).addParam("vvipCode", vvipCode)
                .execute(Object.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
