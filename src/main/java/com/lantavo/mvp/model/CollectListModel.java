package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CollectListResult;

import app.contract.CollectModel;

import io.reactivex.Observable;

/**
 * Reads and deletes the user's collected items through two endpoints.
 */
public class CollectListModel extends BaseModel implements CollectModel {
    @Override
    public Observable<CollectListResult> getCollectList(String page, String type) {
        return ApiRequestFactory.create("/VirtualCard-v8/collect/list")
                .add("page", page)
                .add("type", type)
                .toObservable(CollectListResult.class);
    }

    @Override
    public Observable<Object> collectDelete(String ids) {
        return ApiRequestFactory.create("/VirtualCard-v6/collect/delete")
                .add("id", ids)
                .toObservable(Object.class);
    }
}
