/*
 * Loads the equity details for a type and disableStatus from a v6 endpoint and maps the reply to
 * EquityListResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.EquityListResult;

import app.contract.EquityModel;

import io.reactivex.Observable;

public class EquityListModel extends BaseModel implements EquityModel {
    @Override
    public Observable<EquityListResult> getEquity(String type, String disableStatus) {
        return ApiRequestFactory.create("/VirtualCard-v6/user/getEquitieDetail")
                .addParam("type", type).addParam("disableStatus", disableStatus)
                .execute(EquityListResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
