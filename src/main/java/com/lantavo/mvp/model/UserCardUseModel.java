/*
 * Groups the card management calls, each keyed by the card's dragonCode. They check whether the
 * card can be used, delete it with a password, rename the user, and fetch a QR code. Every call
 * returns an Observable from ApiRequestFactory, and no state is kept between calls.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.CardManageModel;

import io.reactivex.Observable;

public class UserCardUseModel extends BaseModel implements CardManageModel {

    @Override
    public Observable<Object> getAvailableState(String dragonCode, String airportCode) {
        // The airportCode argument is sent under the parameter name loungeCode, so the server
        // checks the card against that code.
        return ApiRequestFactory.create("/VirtualCard-v7/dragoncard/operative")
                .addParam("dragoncode", dragonCode)
                .addParam("loungeCode", airportCode)
                .execute(Object.class);
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class cleanup.
        super.onDestroy();
    }

    @Override
    public Observable<Object> removeCard(String dragonCode, String password) {
        // Deleting a card requires the password alongside the dragoncode.
        return ApiRequestFactory.create("/VirtualCard-v4/card/delete")
                .addParam("dragoncode", dragonCode)
                .addParam("password", password)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> setUserName(String dragonCode, String name) {
        // The new name is sent as newName together with the card's dragoncode, while
        // UserInfoModel.updateUserName sends newName alone to the same path.
        return ApiRequestFactory.create("/VirtualCard-v8/user/updateUserName")
                .addParam("dragoncode", dragonCode)
                .addParam("newName", name)
                .execute(Object.class);
    }

    @Override
    public Observable<String> updateQRCode(String dragonCode) {
        // The QR code comes back as a raw String for the caller to render.
        return ApiRequestFactory.create("/VirtualCard-v6/dragoncard/getCardQrcode")
                .addParam("dragoncode", dragonCode)
                .execute(String.class);
    }
}
