/*
 * Makes two airport-scoped requests. getVvip loads the vvip/index content as a raw String.
 * getShare calls the share/count/vvip endpoint and returns an untyped Object.
 */
package com.lantavo.mvp.model;

import app.contract.ShareVvipModel;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class VvipGuideModel extends BaseModel implements ShareVvipModel {

    @Override
    public Observable<String> getVvip(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/vvip/index")
                .addParam("airportCode", airportCode)
                .execute(String.class);
    }

    /**
     * Both requests take only airportCode, and neither method reads or keeps the result itself.
     */
    @Override
    public Observable<Object> getShare(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/share/count/vvip")
                .addParam("airportCode", airportCode)
                .execute(Object.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
