/*
 * Reads the payment password state and switches it on or off. setPayPwdStatus sends a status with
 * the payment password, and getPayPwdInfo returns PayPwdInfoResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.PayPwdInfoResult;

import app.contract.PayPwdModel2;

import io.reactivex.Observable;

public class UserSetPayModel extends BaseModel implements PayPwdModel2 {
    @Override
    public Observable<PayPwdInfoResult> getPayPwdInfo() {
        // Both arguments of setPayPwdStatus are forwarded as Strings without any checks.
        return ApiRequestFactory.create("/VirtualCard-v5/userAccount/payPwdInfo")
                .execute(PayPwdInfoResult.class);
    }

    @Override
    public Observable<Object> setPayPwdStatus(String status, String payPwd) {
        // The status and payPwd values are sent as given, and the untyped reply signals only
        // success or failure.
        return ApiRequestFactory.create("/VirtualCard-v5/userAccount/setPayPwdStatus")
                .addParam("status", status)
                .addParam("payPwd", payPwd)
                .execute(Object.class);
    }
}
