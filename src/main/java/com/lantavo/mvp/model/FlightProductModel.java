/*
 * Requests the product list for one flight at a given airport. The flight's fields are copied from
 * a FlightBean into request parameters, and the typed Observable from execute is returned.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.FlightProductResult;

import app.contract.FlightProductModel2;

import io.reactivex.Observable;

public class FlightProductModel extends BaseModel implements FlightProductModel2 {

    @Override
    public Observable<FlightProductResult> getProduct(FlightBean item, String airportCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/flight/productsSort");
        // Apart from airportCode, every parameter is read from the same FlightBean. These are its
        // info id, flight number, scheduled date and the departure and arrival IATA codes.
        request.addParam("flightInfoId", item.getFlightInfoId());
        request.addParam("airportCode", airportCode);
        request.addParam("flightNo", item.getFlightNo());
        request.addParam("departDate", item.getStdFlightDate());
        request.addParam("deptIataCode", item.getDeptIataCode());
        request.addParam("arrIataCode", item.getArrIataCode());
        return request.execute(FlightProductResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
