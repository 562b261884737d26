/*
 * Sends dragoncode, code and dragonKey to the full-name card binding endpoint and returns the
 * reply parsed as a String.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.FullNameModel;

import io.reactivex.Observable;

public class CardBindActivationCodeModel extends BaseModel implements FullNameModel {

    @Override
    public Observable<String> bindFullName(String dragonCode, String code, String dragonKey) {
        return ApiRequestFactory.create("/VirtualCard-v7/dragoncard/bindFullName")
                        .addParam("dragoncode", dragonCode)
                        .addParam("code", code)
                        .addParam("dragonKey", dragonKey)
                        .execute(String.class);
    }

    @Override
    public void onDestroy() {
        // This override only delegates to BaseModel's cleanup.
        super.onDestroy();
    }
}
