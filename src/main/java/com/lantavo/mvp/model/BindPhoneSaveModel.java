package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.BindPhoneModel;

import io.reactivex.Observable;

public class BindPhoneSaveModel extends BaseModel implements BindPhoneModel {


    @Override
    public Observable<Object> bindPhoneNewPhoneGetCode(String phone, String telCode) {
        return ApiRequestFactory.create("/VirtualCard-v7/user/bindPhoneNewPhoneGetCode")
                .addParam("phone", phone) // 手机号
                .addParam("telCode", telCode)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> bindPhoneSave(String telCode, String phone, String flowNumber, String code, String passwordOrPassport) {
        // Keys don't follow argument names: flowNumber goes out as 'code', code as 'type',
        // passwordOrPassport as 'key'. Call sites must keep this argument order.
        return ApiRequestFactory.create("/VirtualCard-v8/user/bindPhoneSave")
                .addParam("telCode", telCode)
                .addParam("phone", phone)
                .addParam("code", flowNumber)
                .addParam("type", code)
                .addParam("key", passwordOrPassport)
                .execute(Object.class);
    }
}
