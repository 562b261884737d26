package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.CardManageModel;

import io.reactivex.Observable;

public class UserCardUseModel extends BaseModel implements CardManageModel {

    /**
     * The card goes out as dragoncode and airportCode as loungeCode. The response body is not
     * mapped to a result type.
     */
    @Override
    public Observable<Object> getAvailableState(String code, String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v7/dragoncard/operative")
                .addParam("dragoncode", code)
                .addParam("loungeCode", airportCode)
                .execute(Object.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Deleting a card sends the password along with the card code.
     */
    @Override
    public Observable<Object> removeCard(String cardCode, String password) {
        return ApiRequestFactory.create("/VirtualCard-v4/card/delete")
                .addParam("dragoncode", cardCode)
                .addParam("password", password)
                .execute(Object.class);
    }

    /**
     * Uses the same endpoint as UserInfoModel.updateUserName, but also sends the card as
     * dragoncode.
     */
    @Override
    public Observable<Object> setUserName(String cardCode, String name) {
        return ApiRequestFactory.create("/VirtualCard-v8/user/updateUserName")
                .addParam("dragoncode", cardCode)
                .addParam("newName", name)
                .execute(Object.class);
    }

    /**
     * The QR code comes back as a raw String, so the caller has to interpret it.
     */
    @Override
    public Observable<String> updateQRCode(String cardCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/dragoncard/getCardQrcode")
                .addParam("dragoncode", cardCode)
                .execute(String.class);
    }
}
