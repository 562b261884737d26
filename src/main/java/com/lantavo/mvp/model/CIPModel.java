/*
 * Fetches CIP data: the CIP list for one airport code as a CIPResult, and the list of traffic
 * sites for CIP as an AirportListBean. Each result is returned as an Observable built through
 * ApiRequestFactory.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CIPResult;

import app.contract.CipModel;

import io.reactivex.Observable;

public class CIPModel extends BaseModel implements CipModel {

    @Override
    public Observable<CIPResult> getListCip(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/orderCip/listCip")
                .addParam("airportCode", airportCode)
                .execute(CIPResult.class);
    }

    @Override
    public Observable<AirportListBean> getTrafficsiteListCip() {
        // No parameters are added, so the request is the path alone.
        return ApiRequestFactory.create("/VirtualCard-v6/trafficsite/list/cip")
                .execute(AirportListBean.class);
    }
}
