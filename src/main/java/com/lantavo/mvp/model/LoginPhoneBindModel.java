/*
 * Links a third-party account to a phone number after SMS verification. First request a code with
 * getVerifiCode, then pass it to bindUserByUid along with the third-party identity fields.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.BindUidModel;

import io.reactivex.Observable;

public class LoginPhoneBindModel extends BaseModel implements BindUidModel {
    @Override
    public Observable<String> bindUserByUid(String type, String uid, String unionId, String username,
                                            String phone, String telCode, String verifyCode, String originDetail) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/user/bindUserByUid");
        // Eight arguments map one-to-one onto parameters with the same names, including
        // originDetail. The result comes back as a String.
        request.addParam("type", type);
        request.addParam("uid", uid);
        request.addParam("unionId", unionId);
        request.addParam("username", username);
        request.addParam("phone", phone);
        request.addParam("telCode", telCode);
        request.addParam("verifyCode", verifyCode);
        request.addParam("originDetail", originDetail);
        return request.execute(String.class);
    }

    @Override
    public Observable<Object> getVerifiCode(String phone, String telCode) {
        // Same parameters as LoginModel.getVerifiCode, but this one is sent to the user path
        // instead of the login path.
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/user/getVerifiCode");
        request.addParam("phone", phone);
        request.addParam("telCode", telCode);
        return request.execute(Object.class);
    }
}
