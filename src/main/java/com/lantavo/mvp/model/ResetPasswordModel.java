/*
 * Saves a new password in the find-password flow: findPasswordSave sends its five arguments to the
 * findPasswordSave path and returns the Observable parsed as Object.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.FindPasswordSaveModel;

import io.reactivex.Observable;

public class ResetPasswordModel extends BaseModel implements FindPasswordSaveModel {

    @Override
    public Observable<Object> findPasswordSave(String type, String phone, String email, String key, String password) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v5/login/findPasswordSave");
        // All five parameters are attached on every call; the method does no checks of its own on
        // which ones are filled.
        apiRequest.addParam("type", type);
        apiRequest.addParam("phone", phone);
        apiRequest.addParam("email", email);
        apiRequest.addParam("key", key);
        apiRequest.addParam("password", password);
        return apiRequest.execute(Object.class);
    }
}
