/*
 * Loads the cards of a given type from the listAll endpoint as a CardListResult wrapped in an
 * Observable.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CardListResult;

import app.contract.CardListModel2;

import io.reactivex.Observable;

public class CardListModel extends BaseModel implements CardListModel2 {

    @Override
    public Observable<CardListResult> getCardList(int type) {
        // type is sent as its decimal string, e.g. 1 becomes "1".
        return ApiRequestFactory.create("/VirtualCard-v8/dragoncard/listAll")
                .addParam("type", type+"")
                .execute(CardListResult.class);
    }

    @Override
    public void onDestroy() {
        // This override only calls BaseModel's onDestroy.
        super.onDestroy();
    }

}
