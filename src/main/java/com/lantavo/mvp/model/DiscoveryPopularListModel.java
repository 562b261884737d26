/*
 * Fetches the popular share list around a given value, always asking for ten entries.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.mvp.model.result.SharePopularListResult;

import app.contract.SharePopularModel;

import io.reactivex.Observable;

/**
 * Does not extend BaseModel, so onDestroy below runs no base cleanup.
 */
public class DiscoveryPopularListModel implements SharePopularModel {
    @Override
    public Observable<SharePopularListResult> getPopularList(String around) {
        // num is fixed at "10", unlike DiscoveryModel, where the count is a parameter.
        return ApiRequestFactory.create("/VirtualCard-v7/share/popularList")
                .addParam("around", around)
                .addParam("num", "10")
                .execute(SharePopularListResult.class);
    }

    @Override
    public void onDestroy() {

    }
}
