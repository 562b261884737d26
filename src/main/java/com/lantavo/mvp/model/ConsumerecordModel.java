/*
 * Requests the consumption records of one card, sending the caller's dragonCode unchanged and
 * mapping the reply to CardConsumerecordResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CardConsumerecordResult;

import app.contract.ConsumeRecordModel;

import io.reactivex.Observable;

public class ConsumerecordModel extends BaseModel implements ConsumeRecordModel {
    @Override
    public Observable<CardConsumerecordResult> getConsumerecord(String dragonCode) {
        return ApiRequestFactory.create("/VirtualCard-v8/dragoncard/getConsumerecord")
                .addParam("dragonCode", dragonCode)
                .execute(CardConsumerecordResult.class);
    }
}
