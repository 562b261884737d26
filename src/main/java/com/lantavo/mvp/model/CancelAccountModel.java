/*
 * Supports account write-off. getInfo loads a CancelAccountInfoResult, and writeOff submits the
 * password to the write-off endpoint and returns the untyped response.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CancelAccountInfoResult;

import app.contract.CancelAccountModel2;

import io.reactivex.Observable;

public class CancelAccountModel extends BaseModel implements CancelAccountModel2 {

    @Override
    public Observable<CancelAccountInfoResult> getInfo() {
        // No parameters are sent with this request.
        return ApiRequestFactory.create("/VirtualCard-v8/user/getWriteOffInfo")
                .execute(CancelAccountInfoResult.class);
    }

    @Override
    public Observable<Object> writeOff(String password) {
        // password is passed exactly as the caller supplies it.
        return ApiRequestFactory.create("/VirtualCard-v8/user/writeOffUser")
                .addParam("password", password)
                .execute(Object.class);
    }

    @Override
    public void onDestroy() {
        // This override only calls BaseModel's onDestroy.
        super.onDestroy();
    }
}
