/*
 * Updates an existing parking order, identified by orderNo, with a new park date and start flight,
 * and returns the untyped response as an Observable.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.ParkingUpdateModel;

import io.reactivex.Observable;

/**
 * 修改停车订单
 */
public class CarParkModifyModel extends BaseModel implements ParkingUpdateModel {

    @Override
    public Observable<Object> updateParking(String orderNo, String parkDate, String startFlight) {
        // parkDate is sent as given, unlike orderParkingSave, which strips separators.
        return ApiRequestFactory.create("/VirtualCard-v5/orderParking/update")
                .addParam("orderNo", orderNo)
                .addParam("parkCarDate", parkDate)
                .addParam("startFlight", startFlight)
                .execute(Object.class);
    }
}
