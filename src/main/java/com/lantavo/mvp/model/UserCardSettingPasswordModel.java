package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.PayPwdModel;

import io.reactivex.Observable;

/**
 * Holds the activation save call and the skipPwd login call. Each builds one request and returns
 * its Observable.
 */
public class UserCardSettingPasswordModel extends BaseModel implements PayPwdModel {

    @Override
    public Observable<Object> save(String name, String phone, String verificationCode, String loginPwd) {
        return ApiRequestFactory.create("/VirtualCard-v8/activation/save")
                .addParam("password", name)
                .addParam("name", phone)
                .addParam("key1", verificationCode)
                .addParam("key2", loginPwd)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> skipPwd(String phone, String verificationCode, String countryCode, String endTime) {
        return ApiRequestFactory.create("/VirtualCard-v7/login/skipPwd")
                .addParam("name", phone)
                .addParam("key", verificationCode)
                .addParam("key2", countryCode)
                .addParam("dragoncode", endTime)
                .execute(Object.class);
    }
}
