/*
 * Supplies restaurant listing data for an airport: food classes, category filter definitions, the
 * plain list and a filtered list. getFilterList turns a loose query map into request parameters by
 * reading its sortType, filter and clazz keys, then sends them with airportCode to the same v8
 * list path getList uses.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.FoodTypeResult;
import com.lantavo.mvp.model.result.RestaurantListResult;

import app.contract.RestaurantListModel2;
import app.util.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RestaurantListModel extends BaseModel implements RestaurantListModel2 {

    @Override
    public Observable<FoodTypeResult> getFoods(String airportCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/restaurant/clazz");
        apiRequest.addParam("airportCode", airportCode);
        return apiRequest.execute(FoodTypeResult.class);
    }

    @Override
    public Observable<RestaurantListResult> getList(String airportCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v8/restaurant/list");
        apiRequest.addParam("airportCode", airportCode);
        return apiRequest.execute(RestaurantListResult.class);
    }

    @Override
    public Observable<FilterResult> getFilterData(String airportCode) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/restaurant/category");
        apiRequest.addParam("airportCode", airportCode);
        return apiRequest.execute(FilterResult.class);
    }

    @Override
    public Observable<RestaurantListResult> getFilterList(String airportCode, HashMap<String, Object> queryParams) {
        // Collects optional parameters; a key absent from queryParams sends nothing for that name.
        HttpParams params = new HttpParams();
        if (queryParams != null && queryParams.containsKey("sortType") && queryParams.get("sortType") != null) {
            // Concatenating with "" turns any object into its string form, e.g. Integer 2 becomes
            // "2".
            params.put("sortType", queryParams.get("sortType") + "");
        }
        if (queryParams != null && queryParams.containsKey("filter")) {
            Map<String, FilterResult.ListBean.ValueBean> filter = (Map) queryParams.get("filter");
            // Each map key becomes a parameter name and the value's filterKey its value, e.g. key
            // "price" with filterKey "0-50" sends price=0-50.
            Iterator it = filter.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, FilterResult.ListBean.ValueBean> entry = (Map.Entry) it.next();
                String key = entry.getKey();
                try {
                    // The cast and the read sit inside the try, so an entry whose value is null or
                    // not a ValueBean is logged and skipped while the loop goes on.
                    FilterResult.ListBean.ValueBean value = (FilterResult.ListBean.ValueBean) entry.getValue();
                    String value2 = value.getFilterKey();
                    // Entries with an empty key or empty filterKey are dropped rather than sent as
                    // blanks.
                    if (!(StringUtils.isEmpty(key) || StringUtils.isEmpty(value2))) {
                        params.put(key, value2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (queryParams != null && queryParams.containsKey("clazz") && queryParams.get("clazz") != null) {
            // clazz gets the same null check and string conversion as sortType.
            params.put("clazz", queryParams.get("clazz") + "");
        }
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v8/restaurant/list");
        apiRequest.addParam("airportCode", airportCode);
        // airportCode goes in through addParam and the collected set through params, so the
        // request matches getList plus the extra filters.
        apiRequest.params(params);
        return apiRequest.execute(RestaurantListResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
