/*
 * Reads the current limousine booking detail and sends a driver rating. The two calls are
 * independent and use different API version paths.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.LimousineResult;

import app.contract.LimousineModel;

import io.reactivex.Observable;

public class ItineraryStateModel extends BaseModel implements LimousineModel {

    @Override
    public Observable<LimousineResult> getLimousineDetail() {
        // No parameters are added, so the request does not name which booking it refers to.
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/index/getLimousineDetail");
        return request.execute(LimousineResult.class);
    }

    @Override
    public Observable<Object> makeEvaluate(String orderDriverId, String score) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/limousine/makeEvaluate");
        // The driver order being rated is named by orderDriverId, and its score is sent as a
        // string.
        request.addParam("orderDriverId", orderDriverId);
        request.addParam("score", score);
        return request.execute(Object.class);
    }
}
