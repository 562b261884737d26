/*
 * Fetches the common link set from a single v8 endpoint with no parameters and maps the reply to
 * CommonLinkResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CommonLinkResult;

import app.contract.CommonLinkModel2;

import io.reactivex.Observable;

public class CommonLinkModel extends BaseModel implements CommonLinkModel2 {
    @Override
    public Observable<CommonLinkResult> getCommonLink() {
        return ApiRequestFactory.create("/VirtualCard-v8/link/getCommonLink")
                .execute(CommonLinkResult.class);
    }
}
