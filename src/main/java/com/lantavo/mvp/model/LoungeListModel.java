/*
 * Loads lounge filter categories and the filtered lounge list for an airport. getFilterData
 * fetches the available filters. getFilterList turns the caller's chosen sort and filter values
 * into request parameters. The filter map holds FilterResult ValueBeans keyed by parameter name,
 * so its contents come from a prior getFilterData response.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.LoungeListResult;

import app.contract.LoungeListModel2;
import app.util.StringUtils;

import io.reactivex.Observable;

import java.util.Map;

public class LoungeListModel extends BaseModel implements LoungeListModel2 {
    @Override
    public Observable<FilterResult> getFilterData(String airportCode, int loungeType) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v7/lounge/category");
        request.addParam("airportCode", airportCode);
        // loungeType is sent as a decimal string, for example 2 becomes "2".
        request.addParam("loungeType", "" + loungeType);
        return request.execute(FilterResult.class);
    }

    @Override
    public Observable<LoungeListResult> getFilterList(String airportCode, String dragonCode, int loungeType, Map<String, Object> filterData) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("loungeType", loungeType + "");
        // sortType is added only when the map exists and holds a non-null value under that key.
        // The value is turned into a string by concatenation, so Integer 1 becomes "1".
        if (filterData != null && filterData.containsKey("sortType") && filterData.get("sortType") != null) {
            httpParams.put("sortType", filterData.get("sortType") + "");
        }
        // With no map, or no "filter" key, only loungeType and the optional sortType are sent.
        if (filterData == null || !filterData.containsKey("filter")) {
            //没有筛选
        } else {
            // The cast is unchecked. A "filter" value that is not a Map throws here, outside the
            // try below.
            Map<String, FilterResult.ListBean.ValueBean> stringObjectMap = (Map<String, FilterResult.ListBean.ValueBean>) filterData.get("filter");
            for (Map.Entry<String, FilterResult.ListBean.ValueBean> entry : stringObjectMap.entrySet()) {
                String key = entry.getKey();
                // Each entry is tried on its own. A null value, or one that is not a ValueBean, is
                // printed and skipped while the remaining entries are still added.
                try {
                    String filterKey = entry.getValue().getFilterKey();
                    // An entry is sent only when both the key and its filterKey are non-empty. For
                    // example, a key "terminal" with filterKey "" is left out.
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(filterKey)) {
                        httpParams.put(key, filterKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v8/lounge/filterList");
        // airportCode and dragonCode are added to the request directly. The rest of the parameters
        // come from httpParams on the next line.
        request.addParam("airportCode", airportCode);
        request.addParam("dragonCode", dragonCode);
        request.params(httpParams);
        return request.execute(LoungeListResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
