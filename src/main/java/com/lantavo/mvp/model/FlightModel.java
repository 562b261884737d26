/*
 * Builds the network requests behind a user's followed flights: one stops following a flight, the
 * other fetches one page of the followed-flight list. Each method creates a request for a fixed
 * path with ApiRequestFactory, attaches its parameters and returns the Observable that execute
 * gives back. No state is kept between calls.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

import app.contract.FlightAttendModel;

import io.reactivex.Observable;

public class FlightModel extends BaseModel implements FlightAttendModel {

    @Override
    public Observable<Object> cancelAttendFlight(FlightBean item) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/flight/cancelAttent");
        // The flight is identified by its flight number together with its scheduled departure
        // date, so both come from the same FlightBean.
        request.addParam("flightNo", item.getFlightNo());
        request.addParam("departDate", item.getStdFlightDate());
        return request.execute(Object.class);
    }

    @Override
    public Observable<MyFlightResult> getList(int requestType, int page) {
        HttpParams params = new HttpParams();
        // The page number goes out as its decimal string, so page 2 is sent as "2".
        params.put("page", "" + page);
        // Only requestType 1 adds history=1. Any other value, such as 0, sends the request with no
        // history flag at all.
        if (requestType == 1) {
            params.put("history", "1");
        }

        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/flight/myList");
        // The parameters gathered in HttpParams are attached in one call, after the optional
        // history entry has been decided.
        request.params(params);
        return request.execute(MyFlightResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
