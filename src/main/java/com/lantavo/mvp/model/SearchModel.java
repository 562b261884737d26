/*
 * Drives the index search page: hot tags and history tags for an airport, clearing the history,
 * and running a keyword search. Every call marks itself with "index", as source for the tag and
 * clear calls and as type for the search. ProductSearchModel reaches the same search path with a
 * caller-chosen type instead.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.SearchHistoryResult;
import com.lantavo.mvp.model.result.SearchHotResult;
import com.lantavo.mvp.model.result.SearchResult;

import app.contract.SearchModel2;

import io.reactivex.Observable;

public class SearchModel extends BaseModel implements SearchModel2 {

    @Override
    public Observable<Object> deleteHistory() {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/search/clear");
        // Unlike the two tag calls, no airportCode is sent here, only the source.
        apiRequest.addParam("source", "index");
        return apiRequest.execute(Object.class);
    }

    @Override
    public Observable<SearchHotResult> getHotTags(String airportCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/search/getHotSearch");
        apiRequest.addParam("airportCode", airportCode);
        // The source value matches the one sent by getHistoryTags and deleteHistory.
        apiRequest.addParam("source", "index");
        return apiRequest.execute(SearchHotResult.class);
    }

    @Override
    public Observable<SearchHistoryResult> getHistoryTags(String airportCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/search/getHistorySearch");
        apiRequest.addParam("airportCode", airportCode);
        apiRequest.addParam("source", "index");
        return apiRequest.execute(SearchHistoryResult.class);
    }

    @Override
    public Observable<SearchResult> getData(String airportCode, String keyword) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v8/search/search");
        apiRequest.addParam("airportCode", airportCode);
        apiRequest.addParam("keyword", keyword);
        // Fixed to "index", matching the source used by the tag calls above.
        apiRequest.addParam("type", "index");
        return apiRequest.execute(SearchResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
