/*
 * Fetches the user's equities through a cached request and passes teardown through to the base
 * model.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.cache.model.CacheMode;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.UserEquitiesResult;

import app.contract.UserEquitiesModel;

import io.reactivex.Observable;

public class UserModel extends BaseModel implements UserEquitiesModel {

    @Override
    public Observable<UserEquitiesResult> getEquities() {
        // The response is cached under the fixed key user_equities with mode
        // CACHEANDREMOTEDISTINCT, so any other request using that key shares the same entry.
        return ApiRequestFactory.create("/VirtualCard-v8/user/getEquities")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("user_equities")
                .execute(UserEquitiesResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
