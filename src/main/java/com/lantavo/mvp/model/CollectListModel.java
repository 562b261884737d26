/*
 * Wraps the collection endpoints: getCollectList fetches one page of collected items filtered by
 * type, and collectDelete removes one entry by id. Each call builds a fresh request and returns
 * its Observable.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CollectListResult;

import app.contract.CollectModel;

import io.reactivex.Observable;

public class CollectListModel extends BaseModel implements CollectModel {
    @Override
    public Observable<CollectListResult> getCollectList(String page, String type) {
        return ApiRequestFactory.create("/VirtualCard-v8/collect/list")
                .addParam("page", page)
                .addParam("type", type)
                .execute(CollectListResult.class);
    }

    /**
     * The delete goes to a v6 path while the list uses v8, and its reply is not mapped to a result
     * class.
     */
    @Override
    public Observable<Object> collectDelete(String id) {
        return ApiRequestFactory.create("/VirtualCard-v6/collect/delete")
                .addParam("id", id)
                .execute(Object.class);
    }
}
