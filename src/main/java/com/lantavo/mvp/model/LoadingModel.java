/*
 * Asks for the boot image, passing the caller's resolution string so the request names the screen
 * size.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.PlaceholderModel;

import io.reactivex.Observable;

public class LoadingModel extends BaseModel implements PlaceholderModel {

    public Observable<Object> getBootImage(String resolution) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/index/getBootImage");
        request.addParam("resolution", resolution);
        return request.execute(Object.class);
    }
}
