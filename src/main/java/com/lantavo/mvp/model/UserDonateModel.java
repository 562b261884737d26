/*
 * Fetches the list of the user's cards that can be given to someone else, and passes teardown
 * through to the base model.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.DonateCardListResult;

import app.contract.DonateCardModel;

import io.reactivex.Observable;

public class UserDonateModel extends BaseModel implements DonateCardModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<DonateCardListResult> getCardList() {
        // The request carries no parameters and is parsed into DonateCardListResult.
        return ApiRequestFactory.create("/VirtualCard-v8/dragoncard/listToPresent")
                .execute(DonateCardListResult.class);
    }

}
