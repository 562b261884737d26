/*
 * Backs a shop detail screen with the same set of requests as RestaurantDetailModel: the detail
 * record, the share count, the first page of shares, and favourite add, check and delete. Each
 * method builds a fresh request and returns the Observable from execute, and no fields are kept.
 * The differences are the v8 shop detail path, the /shop count path and favourite type "10"
 * instead of "2".
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShopDetailResult;

import app.contract.ShopModel;

import io.reactivex.Observable;

public class ShoppingDetailModel extends BaseModel implements ShopModel {

    @Override
    public Observable<ShareListResult> getShare(String code, String airportCode, String pmCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/share/list");
        apiRequest.addParam("code", code);
        apiRequest.addParam("airportCode", airportCode);
        apiRequest.addParam("pmCode", pmCode);
        // Always the first page; ShareListModel takes a page number for later pages.
        apiRequest.addParam("page", "1");
        return apiRequest.execute(ShareListResult.class);
    }

    @Override
    public Observable<ShareCountResult> getShareNum(String code, String airportCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/share/count/shop");
        apiRequest.addParam("code", code);
        apiRequest.addParam("airportCode", airportCode);
        return apiRequest.execute(ShareCountResult.class);
    }

    @Override
    public Observable<ShopDetailResult> getDetail(String code) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v8/shop/detail");
        apiRequest.addParam("code", code);
        return apiRequest.execute(ShopDetailResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<Object> addFavour(String code) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/collect/add");
        apiRequest.addParam("code", code);
        // type "10" is repeated in getFavour below, so changing one without the other would make
        // add and check send different types.
        apiRequest.addParam("type", "10");
        return apiRequest.execute(Object.class);
    }

    @Override
    public Observable<Object> cancelFavour(String favourId) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/collect/delete");
        // Delete sends only the favourite id, with no type, so it is the same request as
        // RestaurantDetailModel.cancelFavour.
        apiRequest.addParam("id", favourId);
        return apiRequest.execute(Object.class);
    }

    @Override
    public Observable<Object> getFavour(String code) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/collect/judge");
        apiRequest.addParam("code", code);
        apiRequest.addParam("type", "10");
        return apiRequest.execute(Object.class);
    }
}
