/*
 * Loads the recharge card list: getCardList sends a request with no parameters to the getCharge
 * path and returns the Observable parsed as PointRechargeCardResult, while onDestroy just forwards
 * to BaseModel.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.PointRechargeCardResult;

import app.contract.PointRechargeModel2;

import io.reactivex.Observable;

public class PointRechargeModel extends BaseModel implements PointRechargeModel2 {

    @Override
    public Observable<PointRechargeCardResult> getCardList() {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v6/dragoncard/getCharge");
        return apiRequest.execute(PointRechargeCardResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
