/*
 * Likes a share: shareZan sends the share id to the addFavour path and returns the Observable
 * parsed as Object.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;

import app.contract.ShareZanModel;

import io.reactivex.Observable;

public class ShareViewModel implements ShareZanModel {
    /**
     * This class extends no base model, so onDestroy has no parent to call.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<Object> shareZan(String id) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v8/share/addFavour");
        apiRequest.addParam("id", id);
        return apiRequest.execute(Object.class);
    }
}
