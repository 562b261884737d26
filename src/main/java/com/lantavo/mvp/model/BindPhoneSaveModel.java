/*
 * Network calls for binding a phone number. One requests a verification code for the new phone and
 * the other saves the binding. Each builds a single request through ApiRequestFactory and returns
 * an Observable of the untyped response.
 */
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
    public Observable<Object> bindPhoneSave(String telCode, String phone, String smsCode, String bindType, String bindKey) {
        // This request uses the v8 path, while the code request uses v7. The caller's smsCode is
        // sent under the key "code", bindType under "type" and bindKey under "key".
        return ApiRequestFactory.create("/VirtualCard-v8/user/bindPhoneSave")
                .addParam("telCode", telCode)
                .addParam("phone", phone)
                .addParam("code", smsCode)
                .addParam("type", bindType)
                .addParam("key", bindKey)
                .execute(Object.class);
    }
}
