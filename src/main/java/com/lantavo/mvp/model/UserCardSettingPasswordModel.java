/*
 * Completes card setup by calling one of two endpoints. save sets a password along with the user
 * name and two keys. skipPwd sends the same name and keys plus the card's dragoncode to a login
 * path, with no password.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.PayPwdModel;

import io.reactivex.Observable;

public class UserCardSettingPasswordModel extends BaseModel implements PayPwdModel {

    @Override
    public Observable<Object> save(String password, String userName, String key1, String key2) {
        // userName is sent as name, while key1 and key2 keep their own parameter names.
        return ApiRequestFactory.create("/VirtualCard-v8/activation/save")
                .addParam("password", password)
                .addParam("name", userName)
                .addParam("key1", key1)
                .addParam("key2", key2)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> skipPwd(String userName, String key1, String key2, String dragonCode) {
        // Here key1 goes out under the name key rather than key1, so the two endpoints expect
        // different field names for the same argument.
        return ApiRequestFactory.create("/VirtualCard-v7/login/skipPwd")
                .addParam("name", userName)
                .addParam("key", key1)
                .addParam("key2", key2)
                .addParam("dragoncode", dragonCode)
                .execute(Object.class);
    }
}
