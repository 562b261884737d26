/*
 * Covers login and third-party account checks. It holds requests for accepting the agreement,
 * checking whether a third-party uid is registered, logging in by SMS code or by password, and
 * requesting an SMS code. Every method builds its request from a fixed path, copies its arguments
 * into parameters and returns the Observable from execute. Login and uid-check results are typed
 * as String. The agreement and code requests return an untyped Object.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.LoginModel2;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginModel2 {

    public Observable<Object> changeProvisionState() {
        // The request is created and executed in one chain because it needs no parameters.
        return ApiRequestFactory.create("/VirtualCard-v5/user/updateAgreement")
                .execute(Object.class);
    }

    /**
     * 查询三方账号是否已注册
     *
     * @param type     账号类型
     * @param uid      用户ID
     * @param unionId  唯一标识
     * @param username 用户名
     * @param headImg  头像
     */
    public Observable<String> checkExistUid(String type, String uid,
                                            String unionId, String username, String headImg) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/user/existUid");
        request.addParam("type", type);
        request.addParam("uid", uid);
        request.addParam("unionId", unionId);
        request.addParam("username", username);
        request.addParam("headImg", headImg);
        // The registration answer is returned as a raw String, so reading it is left to the
        // subscriber.
        return request.execute(String.class);
    }

    @Override
    public Observable<String> getLoginByVerifyCode(String phone, String verifyCode, String telCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/login/loginByVerifyCode");
        // Login by code sends the phone, the code and the telCode. The code is the one requested
        // through getVerifiCode with the same phone and telCode.
        request.addParam("phone", phone);
        request.addParam("verifyCode", verifyCode);
        request.addParam("telCode", telCode);
        return request.execute(String.class);
    }

    @Override
    public Observable<String> getLoginIndex(String username, String password, String telCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/login/index");
        // Password login sends the username and password as plain parameters, together with
        // telCode.
        request.addParam("username", username);
        request.addParam("password", password);
        request.addParam("telCode", telCode);
        return request.execute(String.class);
    }

    @Override
    public Observable<Object> getVerifiCode(String phone, String telCode) {
        // This code request uses the login path, separate from the user-path request in
        // LoginPhoneBindModel.
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/login/getVerifiCode");
        request.addParam("phone", phone);
        request.addParam("telCode", telCode);
        return request.execute(Object.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
