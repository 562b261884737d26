/*
 * Sends a new password and its accompanying key to the update-password endpoint; the response is
 * not parsed into a specific type.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.PasswordModel;

import io.reactivex.Observable;

public class UpdatePasswordModel extends BaseModel implements PasswordModel {

    @Override
    public Observable<Object> updatePassword(String password, String key) {
        // Both arguments are forwarded unchanged as newPassword and key.
        return ApiRequestFactory.create("/VirtualCard-v8/user/updatePassword")
                .addParam("newPassword", password)
                .addParam("key", key)
                .execute(Object.class);
    }

}
