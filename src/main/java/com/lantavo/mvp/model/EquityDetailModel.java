/*
 * Requests more detail for one equity item, keyed by userAgentId, from a v6 endpoint and returns
 * the reply untyped.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.DetailModel;

import io.reactivex.Observable;

public class EquityDetailModel extends BaseModel implements DetailModel {
    @Override
    public Observable<Object> getDetail(String userAgentId) {
        // No result class is used, so callers receive the raw parsed body.
        return ApiRequestFactory.create("/VirtualCard-v6/user/getEquitieMoreDetail")
                .addParam("userAgentId", userAgentId)
                .execute(Object.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
