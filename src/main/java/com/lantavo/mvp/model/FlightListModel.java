package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.FlightListResult;

import app.contract.FlightListModel2;

import io.reactivex.Observable;

/**
 * 航班列表
 */
public class FlightListModel extends BaseModel implements FlightListModel2 {
    /**
     * Searches flights. All four filters are passed through as given.
     */
    @Override
    public Observable<FlightListResult> getFlightList(String flightNo, String departDate,
                                                      String deptIataCode, String arrIataCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/flight/list")
                .add("flightNo", flightNo)
                .add("departDate", departDate)
                .add("deptIataCode", deptIataCode)
                .add("arrIataCode", arrIataCode)
                .toObservable(FlightListResult.class);
    }

    @Override
    public Observable<Object> attendFlight(FlightBean flight, String isAttent) {
        // Follows a flight from the list. It builds the same request as FlightDetailModel, so a
        // change to one should be made to both.
        return ApiRequestFactory.create("/VirtualCard-v7/flight/attent")
                .add("flightNo", flight.getFlightNo())
                .add("departDate", flight.getStdFlightDate())
                .add("deptIataCode", flight.getDeptIataCode())
                .add("arrIataCode", flight.getArrIataCode())
                .add("identity", isAttent).toObservable(Object.class);
    }

    @Override
    public Observable<Object> cancelAttendFlight(FlightBean flight) {
        // Cancelling keys the flight on its number and scheduled date only, the same as the detail
        // screen.
        return ApiRequestFactory.create("/VirtualCard-v6/flight/cancelAttent")
                .add("flightNo", flight.getFlightNo())
                .add("departDate", flight.getStdFlightDate())
                .toObservable(Object.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
