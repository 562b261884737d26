package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.FullNameModel;

import io.reactivex.Observable;

public class CardBindActivationCodeModel extends BaseModel implements FullNameModel {

    @Override
    public Observable<String> bindFullName(String fullName, String certCode, String certType) {
        // Keys don't follow argument names: fullName goes as 'dragoncode', certCode as 'code',
        // certType as 'dragonKey'.
        return ApiRequestFactory.create("/VirtualCard-v7/dragoncard/bindFullName")
                        .addParam("dragoncode", fullName)
                        .addParam("code", certCode)
                        .addParam("dragonKey", certType)
                        .execute(String.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
