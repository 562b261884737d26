/*
 * Loads the discovery list from the v8 endpoint and maps the reply to DiscoveryListResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.DiscoveryListResult;

import app.contract.DiscoveryModel2;

import io.reactivex.Observable;

public class DiscoveryListModel extends BaseModel implements DiscoveryModel2 {
    @Override
    public Observable<DiscoveryListResult> getDiscoveryList() {
        // isMore is fixed to "1" here, while DiscoveryModel lets the caller choose it.
        return ApiRequestFactory.create("/VirtualCard-v8/discovery/list")
                .addParam("isMore", "1")
                .execute(DiscoveryListResult.class);
    }
}
