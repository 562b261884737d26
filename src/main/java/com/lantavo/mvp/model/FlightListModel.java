/*
 * Lists flights matching a number, date and airport codes, and follows or unfollows a chosen
 * flight. The follow and cancel calls send the same keys to the same paths as FlightDetailModel,
 * so both screens change the same followed state.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

import app.contract.FlightListModel2;

import io.reactivex.Observable;

/**
 * 航班列表
 */
public class FlightListModel extends BaseModel implements FlightListModel2 {
    /**
     * Any of the four filters is sent as given, and the reply is mapped to MyFlightResult.
     */
    @Override
    public Observable<MyFlightResult> getFlightList(String flightNo, String departDate,
                                                      String deptIataCode, String arrIataCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/flight/list")
                .addParam("flightNo", flightNo)
                .addParam("departDate", departDate)
                .addParam("deptIataCode", deptIataCode)
                .addParam("arrIataCode", arrIataCode)
                .execute(MyFlightResult.class);
    }

    /**
     * departDate comes from the bean's scheduled date, and identity is added last, as in
     * FlightDetailModel.
     */
    @Override
    public Observable<Object> attendFlight(FlightBean flight, String identity) {
        return ApiRequestFactory.create("/VirtualCard-v7/flight/attent")
                .addParam("flightNo", flight.getFlightNo())
                .addParam("departDate", flight.getStdFlightDate())
                .addParam("deptIataCode", flight.getDeptIataCode())
                .addParam("arrIataCode", flight.getArrIataCode())
                .addParam("identity", identity).execute(Object.class);
    }

    /**
     * Only the flight number and scheduled date identify the flight to unfollow; a null bean
     * throws before any request is built.
     */
    @Override
    public Observable<Object> cancelAttendFlight(FlightBean flight) {
        return ApiRequestFactory.create("/VirtualCard-v6/flight/cancelAttent")
                .addParam("flightNo", flight.getFlightNo())
                .addParam("departDate", flight.getStdFlightDate())
                .execute(Object.class);
    }

    /**
     * Delegates to BaseModel, as the class keeps no state of its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
