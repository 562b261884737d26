/*
 * Serves a discovery screen from four endpoints: the discovery list, a paged share feed for an
 * airport, the month's star entry and a popular list capped by a count. Each method builds an
 * independent request, so they can be called in any order.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.DiscoveryListResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShareMonthStarResult;
import com.lantavo.mvp.model.result.SharePopularListResult;

import app.contract.DiscoveryShareModel;

import io.reactivex.Observable;

public class DiscoveryModel extends BaseModel implements DiscoveryShareModel {
    @Override
    public Observable<DiscoveryListResult> getDiscoveryList(String isMore) {
        // isMore is passed through from the caller unchanged.
        return ApiRequestFactory.create("/VirtualCard-v8/discovery/list")
                .addParam("isMore", isMore)
                .execute(DiscoveryListResult.class);
    }

    @Override
    public Observable<ShareListResult> getShareIndex(int page, String airportCode) {
        // page is sent as its decimal text, so page 3 goes out as "3".
        return ApiRequestFactory.create("/VirtualCard-v7/share/index")
                .addParam("airportCode", airportCode)
                .addParam("page", page + "")
                .execute(ShareListResult.class);
    }

    @Override
    public Observable<ShareMonthStarResult> getMonthStar() {
        return ApiRequestFactory.create("/VirtualCard-v7/share/monthStar")
                .execute(ShareMonthStarResult.class);
    }

    @Override
    public Observable<SharePopularListResult> getPopularList(int num) {
        // This is the same endpoint DiscoveryPopularListModel uses, but here num comes from the
        // caller and no "around" key is sent.
        return ApiRequestFactory.create("/VirtualCard-v7/share/popularList")
                .addParam("num", num + "")
                .execute(SharePopularListResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
