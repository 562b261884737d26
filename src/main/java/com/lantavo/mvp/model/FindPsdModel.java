package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.FindPasswordModel;

import io.reactivex.Observable;

/**
 * Runs the two password-recovery steps: request a code, then check it.
 */
public class FindPsdModel extends BaseModel implements FindPasswordModel {
    @Override
    public Observable<Object> findPassword(String type, String phone, String email, String telCode) {
        return ApiRequestFactory.create("/VirtualCard-v5/login/findPassword")
                        .add("type", type)
                        .add("phone", phone)
                        .add("email", email)
                        .add("telCode", telCode)
                        .toObservable(Object.class);
    }

    @Override
    public Observable<String> findPasswordCheck(String type, String phone, String email, String code) {
        return ApiRequestFactory.create("/VirtualCard-v5/login/findPasswordCheck")
                        .add("type", type)
                        .add("phone", phone)
                        .add("email", email)
                        .add("code", code)
                        .toObservable(String.class);

    }
}
