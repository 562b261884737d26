/*
 * Three read calls for parking, each returning a typed Observable: the parking index for an
 * airport, the items of one parking lot at that airport, and the list of traffic sites that offer
 * parking.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CarParkResult;
import com.lantavo.mvp.model.result.ParkingItemsResult;

import app.contract.ParkingModel;

import io.reactivex.Observable;

/**
 * 停车券
 */
public class CarParkModel extends BaseModel implements ParkingModel {

    @Override
    public Observable<CarParkResult> getParkingIndex(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/parking/index")
                .addParam("airportCode", airportCode)
                .execute(CarParkResult.class);
    }

    @Override
    public Observable<ParkingItemsResult> getParkingItem(String airportCode, String parkingCode) {
        // Both the airport code and the parking code are sent, so this call needs the airport as
        // well as the lot.
        return ApiRequestFactory.create("/VirtualCard-v6/parking/items")
                .addParam("airportCode", airportCode)
                .addParam("parkingCode", parkingCode)
                .execute(ParkingItemsResult.class);
    }

    @Override
    public Observable<AirportListBean> getParkingList() {
        // No parameters are sent. The server returns the full site list as an AirportListBean.
        return ApiRequestFactory.create("/VirtualCard-v6/trafficsite/list/parking")
                .execute(AirportListBean.class);
    }
}
