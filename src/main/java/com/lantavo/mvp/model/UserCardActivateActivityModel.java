/*
 * Covers phone verification during card activation: one call requests a code for a phone number
 * and country dial code, and the other submits that code for checking.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.VerifyCodeModel;

import io.reactivex.Observable;

public class UserCardActivateActivityModel extends BaseModel implements VerifyCodeModel {

    /**
     * getVerificationCodeByPhone uses the same phone and telCode
     * pair to request the code checked here.
     */
    @Override
    public Observable<Object> checkCode(String phone, String code, String telCode) {
        // The server's answer is returned as an untyped Object, so callers act only on success or
        // error.
        return ApiRequestFactory.create("/VirtualCard-v5/activation/checkCode")
                .addParam("phone", phone)
                .addParam("code", code)
                .addParam("telCode", telCode)
                .execute(Object.class);
    }

    @Override
    public Observable<String> getVerificationCodeByPhone(String phone, String telCode) {
        // Unlike checkCode, the response here is delivered as a raw String for the caller to
        // interpret.
        return ApiRequestFactory.create("/VirtualCard-v5/activation/getVerificationCodeByPhone")
                .addParam("phone", phone)
                .addParam("telCode", telCode)
                .execute(String.class);
    }
}
