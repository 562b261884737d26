/*
 * Supplies the card list by building a request to a fixed unbound-cards path and returning the
 * reply as an Observable parsed into CardListResult.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.CardModel;

import io.reactivex.Observable;

/**
 * 未绑卡用户的卡片列表
 */

public class CardListUnbindModel extends BaseModel implements CardModel {
    @Override
    public Observable<CardListResult> getCardList() {
        return ApiRequestFactory.create("/VirtualCard-v6/dragoncard/getUnbounds")
                .execute(CardListResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
