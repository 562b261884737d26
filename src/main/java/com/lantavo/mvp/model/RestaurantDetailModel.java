/*
 * Backs a restaurant detail screen with six independent requests: the detail record, the
 * restaurant share count, the first page of shares, and favourite add, check and delete. Each
 * method builds a fresh request, attaches its parameters and returns the Observable from execute.
 * The class holds no fields, so calls share no state and may be made separately.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.RestaurantDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.RestaurantDetailModel2;

import io.reactivex.Observable;

public class RestaurantDetailModel extends BaseModel implements RestaurantDetailModel2 {

    @Override
    public Observable<ShareListResult> getShare(String code, String airportCode, String pmCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/share/list");
        apiRequest.addParam("code", code);
        apiRequest.addParam("airportCode", airportCode);
        apiRequest.addParam("pmCode", pmCode);
        // The page is always "1" here; ShareListModel is the variant that takes a page number.
        apiRequest.addParam("page", "1");
        return apiRequest.execute(ShareListResult.class);
    }

    @Override
    public Observable<ShareCountResult> getShareNum(String code, String airportCode) {
        // The count path ends in /restaurant; ShoppingDetailModel uses /shop for the same call.
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/share/count/restaurant");
        apiRequest.addParam("code", code);
        apiRequest.addParam("airportCode", airportCode);
        return apiRequest.execute(ShareCountResult.class);
    }

    @Override
    public Observable<RestaurantDetailResult> getDetail(String code) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/restaurant/detail");
        apiRequest.addParam("code", code);
        return apiRequest.execute(RestaurantDetailResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<Object> addFavour(String code) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/collect/add");
        apiRequest.addParam("code", code);
        // type "2" is also sent by getFavour below; ShoppingDetailModel sends "10" to the same
        // collect paths.
        apiRequest.addParam("type", "2");
        return apiRequest.execute(Object.class);
    }

    @Override
    public Observable<Object> cancelFavour(String favourId) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/collect/delete");
        // Delete is keyed by the favourite id, not the restaurant code, so no type is sent.
        apiRequest.addParam("id", favourId);
        return apiRequest.execute(Object.class);
    }

    @Override
    public Observable<Object> getFavour(String code) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/collect/judge");
        apiRequest.addParam("code", code);
        apiRequest.addParam("type", "2");
        return apiRequest.execute(Object.class);
    }
}
