/*
 * Looks up addresses for a car-service booking by sending the airport code, city code and a search
 * keyword to the limousine addrList endpoint. The reply is parsed into a VipcarAddressResult.
 */
package com.lantavo.mvp.model;

import app.contract.VipcarAddressModel2;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.VipcarAddressResult;

import io.reactivex.Observable;

public class VipcarAddressModel extends BaseModel implements VipcarAddressModel2 {

    @Override
    public Observable<VipcarAddressResult> getAddress(String airportCode, String cityCode, String keyword) {
        return ApiRequestFactory.create("/VirtualCard-v6/limousine/addrList")
                .addParam("airportCode", airportCode).addParam("cityCode", cityCode).addParam("keyword", keyword)
                .execute(VipcarAddressResult.class);
    }

    /**
     * Only delegates to BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
