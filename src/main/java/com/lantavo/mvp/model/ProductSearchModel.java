/*
 * Runs a product search: getData sends airportCode, keyword and a caller-chosen type to the v8
 * search path and returns the Observable parsed as ProductSearchResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ProductSearchResult;

import app.contract.ProductSearchModel2;

import io.reactivex.Observable;

public class ProductSearchModel extends BaseModel implements ProductSearchModel2 {

    @Override
    public Observable<ProductSearchResult> getData(String airportCode, String keyword, String type) {
        // This is the same path as SearchModel.getData, which fixes type to "index"; here the
        // caller picks it.
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v8/search/search");
        apiRequest.addParam("airportCode", airportCode);
        apiRequest.addParam("keyword", keyword);
        // type selects the search scope.
        apiRequest.addParam("type", type);
        return apiRequest.execute(ProductSearchResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
