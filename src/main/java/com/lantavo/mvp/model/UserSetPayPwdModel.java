/*
 * Sends payment-password requests to the server: setPayPwd posts a first password, and
 * updatePayPwd posts the current one with its replacement. Each returns the Observable built by
 * ApiRequestFactory, typed as Object.
 */
package com.lantavo.mvp.model;

import app.contract.UserSetPayPwdApi;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * 设置支付密码
 */
public class UserSetPayPwdModel extends BaseModel implements UserSetPayPwdApi {

    @Override
    public Observable<Object> setPayPwd(String payPwd) {
        return ApiRequestFactory.create("/VirtualCard-v5/userAccount/setPayPwd").addParam("payPwd", payPwd).execute(Object.class);
    }

    @Override
    public Observable<Object> updatePayPwd(String srcPayPwd, String payPwd) {
        // Unlike setPayPwd, the old password goes along as srcPayPwd next to the new payPwd.
        return ApiRequestFactory.create("/VirtualCard-v5/userAccount/updatePayPwd").addParam("srcPayPwd", srcPayPwd).addParam("payPwd", payPwd).execute(Object.class);
    }
}
