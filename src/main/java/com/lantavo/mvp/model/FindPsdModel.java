/*
 * Covers password recovery on two v5 endpoints: findPassword sends the contact details with a
 * type, and findPasswordCheck sends the same contact details with a code.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.FindPasswordModel;

import io.reactivex.Observable;

public class FindPsdModel extends BaseModel implements FindPasswordModel {
    @Override
    public Observable<Object> findPassword(String type, String phone, String email, String telCode) {
        // All four keys are added whatever the type, so phone and email are both sent even when
        // one of them is empty.
        return ApiRequestFactory.create("/VirtualCard-v5/login/findPassword")
                        .addParam("type", type)
                        .addParam("phone", phone)
                        .addParam("email", email)
                        .addParam("telCode", telCode)
                        .execute(Object.class);
    }

    @Override
    public Observable<String> findPasswordCheck(String type, String phone, String email, String code) {
        // telCode is replaced by code here, and the reply is parsed as a String rather than an
        // untyped Object.
        return ApiRequestFactory.create("/VirtualCard-v5/login/findPasswordCheck")
                        .addParam("type", type)
                        .addParam("phone", phone)
                        .addParam("email", email)
                        .addParam("code", code)
                        .execute(String.class);

    }
}
