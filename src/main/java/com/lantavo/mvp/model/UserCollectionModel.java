/*
 * Fetches the user's collection count with a parameterless request, parsed into
 * CollectCountResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CollectCountResult;

import app.contract.CollectCountModel;

import io.reactivex.Observable;

public class UserCollectionModel extends BaseModel implements CollectCountModel {

    @Override
    public Observable<CollectCountResult> getCollectCount() {
        // No parameters are added, so the server identifies the user by other means than this
        // request.
        return ApiRequestFactory.create("/VirtualCard-v8/collect/collectCount")
                .execute(CollectCountResult.class);
    }
}
