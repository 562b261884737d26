/*
 * Cancels following a flight, which is identified by the flight number and departure date read
 * from a FlightBean.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.FlightBean;

import app.contract.FlightModel2;

import io.reactivex.Observable;

public class MyFlightModel extends BaseModel implements FlightModel2 {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<Object> cancelAttendFlight(FlightBean flight) {
        return ApiRequestFactory.create("/VirtualCard-v6/flight/cancelAttent")
                .addParam("flightNo", flight.getFlightNo())
                .addParam("departDate", flight.getStdFlightDate())
                .execute(Object.class);
    }
}
