/*
 * Gets and uses restaurant tickets: getResticket sends code and type to the v6 get path, and
 * useResTicket sends a ticket id to the v5 use path; both return the Observable parsed as Object.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.ResTicketModel;

import io.reactivex.Observable;

public class RestaurantDiscountModel extends BaseModel implements ResTicketModel {

    @Override
    public Observable<Object> getResticket(String code, String type) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/resTicket/get");
        apiRequest.addParam("code", code);
        apiRequest.addParam("type", type);
        return apiRequest.execute(Object.class);
    }

    @Override
    public Observable<Object> useResTicket(String id) {
        // Keyed by ticket id alone, unlike getResticket, which is keyed by code and type.
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v5/resTicket/use");
        apiRequest.addParam("id", id);
        return apiRequest.execute(Object.class);
    }
}
