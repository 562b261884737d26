/*
 * Fetches data for a car-service booking from limousine endpoints: car types for an airport,
 * notices by type, and a price quote. getCost copies the nine fields of a VipcarCostParams into an
 * HttpParams map and parses the reply as VipcarCostResult. getInitData returns the raw String
 * body, and getNotice returns an untyped Object. The class keeps no fields of its own.
 */
package com.lantavo.mvp.model;

import app.contract.VipcarCostModel;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.params.VipcarCostParams;
import com.lantavo.mvp.model.result.VipcarCostResult;

import io.reactivex.Observable;

public class VipCarModel extends BaseModel implements VipcarCostModel {

    @Override
    public Observable<VipcarCostResult> getCost(VipcarCostParams params) {
        // Each getter is copied under a fixed key. A null params object makes the first getter
        // call throw a NullPointerException before any request is built.
        HttpParams httpParams = new HttpParams();
        httpParams.put("airportCode", params.getAirportCode());
        httpParams.put("lpCode", params.getLpCode());
        httpParams.put("carType", params.getCarType());
        httpParams.put("type", params.getType());
        httpParams.put("cityCode", params.getCityCode());
        httpParams.put("areaCode", params.getAreaCode());
        httpParams.put("lat", params.getLat());
        httpParams.put("lng", params.getLng());
        httpParams.put("serviceDate", params.getServiceDate());
        return ApiRequestFactory.create("/VirtualCard-v8/limousine/cost")
                .params(httpParams)
                .execute(VipcarCostResult.class);
    }

    @Override
    public Observable<String> getInitData(String airportCode) {
        // The reply is returned as a String, so the caller parses the car-type list.
        return ApiRequestFactory.create("/VirtualCard-v6/limousine/carTypeList")
                .addParam("airportCode", airportCode)
                .execute(String.class);
    }

    @Override
    public Observable<Object> getNotice(String type) {
        return ApiRequestFactory.create("/VirtualCard-v6/limousine/notice")
                .addParam("type", type)
                .execute(Object.class);
    }

    /**
     * Adds nothing to BaseModel's cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
