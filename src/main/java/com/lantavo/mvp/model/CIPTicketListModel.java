/*
 * Lists CIP entries. getEquity filters by airport code, and getMyEquity pages through entries
 * filtered by disableStatus. Both call v8 endpoints and return untyped Observables.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.MyEquityModel;

import io.reactivex.Observable;

public class CIPTicketListModel extends BaseModel implements MyEquityModel {

    @Override
    public Observable<Object> getEquity(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v8/cip/cipList")
                .addParam("airportCode", airportCode)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> getMyEquity(String disableStatus, int page) {
        // page goes out as its decimal string, e.g. 2 becomes "2".
        return ApiRequestFactory.create("/VirtualCard-v8/cip/mylist")
                .addParam("disableStatus", disableStatus)
                .addParam("page", page+"")
                .execute(Object.class);
    }


    @Override
    public void onDestroy() {
        // This override only defers to BaseModel's cleanup.
        super.onDestroy();
    }

}
