/*
 * Cancels payment for the order named by orderNo through the v8 pay-cancel endpoint and returns
 * the untyped response as an Observable.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.CancelPayModel;

import io.reactivex.Observable;

public class CarParkServiceStatusModel extends BaseModel implements CancelPayModel {

    @Override
    public Observable<Object> cancelPay(String orderNo) {
        return ApiRequestFactory.create("/VirtualCard-v8/pay/cancel")
                .addParam("orderNo", orderNo)
                .execute(Object.class);
    }

}
