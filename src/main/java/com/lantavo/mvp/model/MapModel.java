/*
 * Fetches product locations for one airport code and returns them as an Observable of
 * ProductLocationResult; onDestroy only delegates to BaseModel.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ProductLocationResult;

import app.contract.StubModel;

import io.reactivex.Observable;

public class MapModel extends BaseModel implements StubModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The airport code is sent unchanged as airportCode, with no null or empty check here.
     */
    public Observable<ProductLocationResult> getProduct(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v8/product/getProductLocation")
                .addParam("airportCode", airportCode)
                .execute(ProductLocationResult.class);
    }
}
