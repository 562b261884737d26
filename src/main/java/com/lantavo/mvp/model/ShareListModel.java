/*
 * Loads one page of shares: getShare sends code, airportCode, pmCode and the page number to the v7
 * share list path and returns ShareListResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.ShareListModel2;

import io.reactivex.Observable;

public class ShareListModel extends BaseModel implements ShareListModel2 {

    @Override
    public Observable<ShareListResult> getShare(String code, String airportCode, String pmCode, int page) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/share/list");
        apiRequest.addParam("airportCode", airportCode);
        apiRequest.addParam("pmCode", pmCode);
        // The int page is turned into text, e.g. 3 becomes "3"; the detail models always send "1"
        // to this path.
        apiRequest.addParam("page", page + "");
        apiRequest.addParam("code", code);
        return apiRequest.execute(ShareListResult.class);
    }
}
