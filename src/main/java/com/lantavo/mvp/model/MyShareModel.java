/*
 * Lists the user's own shares page by page and deletes one share; the delete call declares Object
 * as its result, while the list parses into ShareListResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.ShareModel;

import io.reactivex.Observable;

public class MyShareModel extends BaseModel implements ShareModel {

    @Override
    public Observable<Object> deleteShare(String shareId) {
        // The share id is sent under the parameter name id.
        return ApiRequestFactory.create("/VirtualCard-v7/share/delShare")
                .addParam("id", shareId)
                .execute(Object.class);
    }

    @Override
    public Observable<ShareListResult> getMyShareList(int page) {
        return ApiRequestFactory.create("/VirtualCard-v7/share/myList")
                .addParam("page", page + "")
                .execute(ShareListResult.class);
    }
}
