/*
 * Card binding requests: bind a card by dragoncode, check a dragoncode, bind with a full name,
 * update the user name, and load bind tips. Each method builds one request with ApiRequestFactory
 * and returns its Observable. The class holds no fields, so the calls share no state.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.BindCardTipsResult;

import app.contract.BindCardModel;

import io.reactivex.Observable;

public class CardBindManualModel extends BaseModel implements BindCardModel {

    /**
     * The dragoncode is sent to the v6 bind endpoint, and the response stays untyped.
     */
    public Observable<Object> bindCard(String dragoncode) {
        return ApiRequestFactory.create("/VirtualCard-v6/dragoncard/bind")
                .addParam("dragoncode", dragoncode)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> updateUserName(String newName) {
        // The new name is passed as given under the key "newName".
        return ApiRequestFactory.create("/VirtualCard-v8/user/updateUserName")
                .addParam("newName", newName)
                .execute(Object.class);
    }

    public Observable<String> bindFullName(String dragonCode, String code, String dragonKey) {
        // Same request as CardBindActivationCodeModel.
        return ApiRequestFactory.create("/VirtualCard-v7/dragoncard/bindFullName")
                .addParam("dragoncode", dragonCode)
                .addParam("code", code)
                .addParam("dragonKey", dragonKey)
                .execute(String.class);
    }

    @Override
    public Observable<String> checkDragoncode(String dragoncode) {
        // The reply is parsed as a String rather than a result type.
        return ApiRequestFactory.create("/VirtualCard-v7/dragoncard/vailWithBind")
                .addParam("dragoncode", dragoncode)
                .execute(String.class);
    }

    @Override
    public Observable<BindCardTipsResult> getBindCardTips() {
        // No parameters are sent. The tips come back as a BindCardTipsResult.
        return ApiRequestFactory.create("/VirtualCard-v8/dragoncard/getBindCardTips")
                .execute(BindCardTipsResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
