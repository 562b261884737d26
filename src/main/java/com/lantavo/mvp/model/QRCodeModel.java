/*
 * Fetches the QR code for a card: updateQRCode sends the card code under the all-lowercase key
 * "dragoncode" and returns the response parsed as a String.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.QrCodeModel;

import io.reactivex.Observable;

public class QRCodeModel extends BaseModel implements QrCodeModel {

    @Override
    public Observable<String> updateQRCode(String dragonCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/dragoncard/getCardQrcode");
        apiRequest.addParam("dragoncode", dragonCode);
        return apiRequest.execute(String.class);
    }
}
