/*
 * Redeems a ticket by sending its number to the v7 use endpoint and returns the reply as an
 * untyped Object.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.EquityExchangeModel;

import io.reactivex.Observable;

public class ExchangeModel extends BaseModel implements EquityExchangeModel {
    @Override
    public Observable<Object> equityExchange(String ticketNo) {
        return ApiRequestFactory.create("/VirtualCard-v7/ticket/use")
                .addParam("ticketNo", ticketNo)
                .execute(Object.class);
    }
}
