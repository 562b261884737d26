/*
 * Reads whether the home screen should show an account-binding tip, and reports that the tip has
 * been dealt with. Both requests carry no parameters.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.BindTipResult;

import app.contract.BindTipModel;

import io.reactivex.Observable;

public class MainModel extends BaseModel implements BindTipModel {
    @Override
    public Observable<BindTipResult> bindTip() {
        RxRequest requestParams = ApiRequestFactory.create("/VirtualCard-v7/index/bindTip");
        // The response is typed as BindTipResult.
        return requestParams.execute(BindTipResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Observable<Object> updateBindTip() {
        // The tip update takes no arguments, so the request does not name which tip changed.
        RxRequest requestParams = ApiRequestFactory.create("/VirtualCard-v7/index/updateBindTip");
        return requestParams.execute(Object.class);
    }
}
