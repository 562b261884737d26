/*
 * Handles one flight: getDetail looks it up by number, date and airport codes, attendFlight
 * follows it and cancelAttendFlight stops following it. The follow and cancel calls take their
 * values from a FlightBean, so callers normally pass the bean that getDetail returned.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.FlightBean;

import app.contract.FlightDetailModel2;

import io.reactivex.Observable;

/**
 * 航班详情
 */
public class FlightDetailModel extends BaseModel implements FlightDetailModel2 {
    @Override
    public Observable<FlightBean> getDetail(String flightNo, String departDate, String deptIataCode,
                                            String arrIataCode) {
        // All four lookup values are sent as given; the reply is mapped straight to a single
        // FlightBean.
        return ApiRequestFactory.create("/VirtualCard-v7/flight/detail")
                .addParam("flightNo", flightNo)
                .addParam("departDate", departDate)
                .addParam("deptIataCode", deptIataCode)
                .addParam("arrIataCode", arrIataCode)
                .execute(FlightBean.class);
    }

    @Override
    public Observable<Object> attendFlight(FlightBean flight, String identity) {
        // Follows the flight using the bean's scheduled date.
        return ApiRequestFactory.create("/VirtualCard-v7/flight/attent")
                .addParam("flightNo", flight.getFlightNo())
                .addParam("departDate", flight.getStdFlightDate())
                .addParam("deptIataCode", flight.getDeptIataCode())
                .addParam("arrIataCode", flight.getArrIataCode())
                .addParam("identity", identity)
                .execute(Object.class);
    }

    /**
     * Cancelling sends only the flight number and the scheduled date, with no airport codes or
     * identity, and flight must not be null because its getters are called.
     */
    @Override
    public Observable<Object> cancelAttendFlight(FlightBean flight) {
        return ApiRequestFactory.create("/VirtualCard-v6/flight/cancelAttent")
                .addParam("flightNo", flight.getFlightNo())
                .addParam("departDate", flight.getStdFlightDate())
                .execute(Object.class);
    }

    /**
     * Only passes on to BaseModel; this class keeps no fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
