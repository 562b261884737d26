package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.LoungeDetailButtonResult;
import com.lantavo.mvp.model.result.LoungeDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import app.contract.LoungeDetailModel2;

import io.reactivex.Observable;

/**
 * Serves the lounge detail screen. It reads the detail, button state, share list and share count,
 * and adds, checks or removes a favourite. Every method sends the lounge id as "code", except
 * cancelFavour, which sends it as "id".
 */
public class LoungeDetailModel extends BaseModel implements LoungeDetailModel2 {

    /**
     * 添加收藏
     */
    @Override
    public Observable<Object> addFavour(String id) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/collect/add");
        request.addParam("code", id);
        // Type "1" marks the favourite as a lounge. getFavour sends the same type, so add and
        // check refer to the same kind of item.
        request.addParam("type", "1");
        return request.execute(Object.class);
    }

    /**
     * 取消收藏
     */
    @Override
    public Observable<Object> cancelFavour(String id) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/collect/delete");
        // Deleting a favourite sends "id" with no type. The value is passed straight through, so
        // the caller must supply whatever id the delete path expects.
        request.addParam("id", id);
        return request.execute(Object.class);
    }

    @Override
    public Observable<LoungeDetailButtonResult> getButton(String id) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/lounge/buttonShow");
        request.addParam("code", id);
        // Reads which action buttons to show for this lounge.
        return request.execute(LoungeDetailButtonResult.class);
    }

    @Override
    public Observable<LoungeDetailResult> getDetail(String id) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/lounge/detail");
        request.addParam("code", id);
        return request.execute(LoungeDetailResult.class);
    }

    @Override
    public Observable<Object> getFavour(String id) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/collect/judge");
        request.addParam("code", id);
        // Same code and type as addFavour, so this checks the favourite that addFavour would
        // create.
        request.addParam("type", "1");
        return request.execute(Object.class);
    }

    @Override
    public Observable<ShareListResult> getShare(String id, String airportCode, String pmCode) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/share/list");
        request.addParam("code", id);
        request.addParam("airportCode", airportCode);
        request.addParam("pmCode", pmCode);
        // The page is fixed at "1", so only the first page of shares is ever requested here.
        request.addParam("page", "1");
        return request.execute(ShareListResult.class);
    }

    @Override
    public Observable<ShareCountResult> getShareNum(String id, String airportCode) {
        // Counts shares for this lounge at the given airport. No pmCode is sent, unlike getShare.
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/share/count/lounge");
        request.addParam("code", id);
        request.addParam("airportCode", airportCode);
        return request.execute(ShareCountResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
