/*
 * Wraps three payment requests: the pay-type list for an order, the pay-password info, and the pay
 * entrance. Each method builds a fresh request on its own path and returns the Observable from
 * execute. The class keeps no fields, so the calls share no state.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.PayTypeResult;

import app.contract.PayModel2;

import io.reactivex.Observable;

public class PayModel extends BaseModel implements PayModel2 {

    @Override
    public Observable<PayTypeResult> getPayList(String orderNo, String seType) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/pay/listPayType");
        apiRequest.addParam("orderNo", orderNo);
        apiRequest.addParam("seType", seType);
        return apiRequest.execute(PayTypeResult.class);
    }

    @Override
    public Observable<Object> getPayPassword() {
        Observable<Object> observable;
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v5/userAccount/payPwdInfo");
        // No typed result class is given, so the response is requested as plain Object.
        observable = apiRequest.execute(Object.class);
        return observable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<Object> toPay(String orderNo, String payType, String payPwd) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v5/pay/entrance");
        apiRequest.addParam("orderNo", orderNo);
        apiRequest.addParam("payType", payType);
        apiRequest.addParam("payPwd", payPwd);
        // payVersion is fixed to "v3" on every call; callers cannot change it.
        apiRequest.addParam("payVersion", "v3");
        return apiRequest.execute(Object.class);
    }
}
