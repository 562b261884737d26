/*
 * Serves a VVIP order with two requests: getCarsByAddress lists car types for an airport, city and
 * coordinates, and getCost builds a price query from a VvipOrderParams. getCost flattens the
 * order, including its optional selected car, into an HttpParams map. Both methods return the raw
 * String reply, so callers parse the results themselves.
 */
package com.lantavo.mvp.model;

import app.contract.VvipCarModel;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.params.VvipOrderParams;

import io.reactivex.Observable;

public class VvipInfoTwoModel extends BaseModel implements VvipCarModel {

    @Override
    public Observable<String> getCarsByAddress(String airportCode, String cityCode, String lng, String lat) {
        return ApiRequestFactory.create("/VirtualCard-v8/limousine/carTypeListByCity")
                .addParam("airportCode", airportCode)
                .addParam("cityCode", cityCode)
                .addParam("lng", lng)
                .addParam("lat", lat)
                .execute(String.class);
    }

    @Override
    public Observable<String> getCost(VvipOrderParams params) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("vvipCode", params.getVvipCode());
        // Car fields are added only when a car has been chosen. If getCar() returns null,
        // limousineCode and carType are absent from the request rather than sent empty.
        if (params.getCar() != null) {
            httpParams.put("limousineCode", params.getCar().getCode());
            httpParams.put("carType", params.getCar().getCarType());
        }
        httpParams.put("areaCode", params.getAreaCode());
        httpParams.put("serveDate", params.getServiceDate());
        httpParams.put("startTime", params.getServiceDate());
        httpParams.put("num", params.getNumber());
        httpParams.put("lat", params.getLat());
        httpParams.put("lng", params.getLng());
        httpParams.put("serviceClazz", params.getOtherServiceClazz());
        return ApiRequestFactory.create("/VirtualCard-v5/vvip/cost")
                .params(httpParams)
                .execute(String.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
