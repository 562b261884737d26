package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.VerifyCodeModel;

import io.reactivex.Observable;

public class UserCardActivateActivityModel extends BaseModel implements VerifyCodeModel {

    /**
     * countryCode is sent as telCode. getVerificationCodeByPhone uses the same phone and telCode
     * pair to request the code checked here.
     */
    @Override
    public Observable<Object> checkCode(String phone, String code, String countryCode) {
        return ApiRequestFactory.create("/VirtualCard-v5/activation/checkCode")
                .addParam("phone", phone)
                .addParam("code", code)
                .addParam("telCode", countryCode)
                .execute(Object.class);
    }

    /**
     * The response is returned as a raw String, so the caller parses it.
     */
    @Override
    public Observable<String> getVerificationCodeByPhone(String phone, String countryCode) {
        return ApiRequestFactory.create("/VirtualCard-v5/activation/getVerificationCodeByPhone")
                .addParam("phone", phone)
                .addParam("telCode", countryCode)
                .execute(String.class);
    }
}
