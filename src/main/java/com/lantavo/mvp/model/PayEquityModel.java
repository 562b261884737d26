/*
 * Fetches the user's equities for one order type: getEquity builds a request on the
 * getUserEquities path, attaches orderType as its only parameter, and returns the Observable from
 * execute, parsed as PayEquityResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.PayEquityResult;

import app.contract.EquityModel2;

import io.reactivex.Observable;

public class PayEquityModel extends BaseModel implements EquityModel2 {

    @Override
    public Observable<PayEquityResult> getEquity(String orderType) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/pay/getUserEquities");
        apiRequest.addParam("orderType", orderType);
        return apiRequest.execute(PayEquityResult.class);
    }

    /**
     * onDestroy only forwards to BaseModel, so any cleanup comes from the parent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
