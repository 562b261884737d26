/*
 * Wraps the airport shop endpoints as Observables for the shopping list screen. getFilterData
 * fetches the filter categories, getList fetches the unfiltered list, and getFilterList fetches
 * the same list with optional sort, gate and filter parameters. The filter map that getFilterList
 * reads holds FilterResult.ListBean.ValueBean entries, which are nested in the type that
 * getFilterData returns.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.ShoppingListResult;

import app.contract.ShoppingModel;
import app.util.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListModel extends BaseModel implements ShoppingModel {
    @Override
    public Observable<FilterResult> getFilterData(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v6/shop/category")
                .addParam("airportCode", airportCode)
                .execute(FilterResult.class);
    }

    @Override
    public Observable<ShoppingListResult> getFilterList(String airportCode, HashMap<String, Object> hashMap) {
        HttpParams params = new HttpParams();
        // A sortType key that maps to null is skipped; any other value is turned into its string
        // form by concatenation with "".
        if (hashMap != null && hashMap.containsKey("sortType") && hashMap.get("sortType") != null) {
            params.put("sortType", "" + hashMap.get("sortType"));
        }
        // Unlike sortType, the gate value is not null-checked, so a present key always produces a
        // boardingGate parameter.
        if (hashMap != null && hashMap.containsKey("gate")) {
            params.put("boardingGate", "" + hashMap.get("gate"));
        }
        // The filter value must be a Map of category key to ValueBean; the cast is unchecked and
        // sits outside the try block.
        if (hashMap != null && hashMap.containsKey("filter")) {
            // Each selected filter value is sent under its category key
            Map<String, FilterResult.ListBean.ValueBean> valueBeanMap = (Map<String, FilterResult.ListBean.ValueBean>) hashMap.get("filter");
            for (Map.Entry<String, FilterResult.ListBean.ValueBean> item : valueBeanMap.entrySet()) {
                String key = item.getKey();
                // A failure on one entry, such as a null ValueBean, is logged, and the remaining
                // entries are still added.
                try {
                    String filterKey = item.getValue().getFilterKey();
                    // Entries with an empty key or filterKey are dropped; for example, a key
                    // "brand" with filterKey "12" becomes the parameter brand=12.
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(filterKey)) {
                        params.put(key, filterKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This is the same path as getList, with the collected params appended after airportCode.
        return ApiRequestFactory.create("/VirtualCard-v8/shop/list")
                .addParam("airportCode", airportCode)
                .params(params)
                .execute(ShoppingListResult.class);
    }

    @Override
    public Observable<ShoppingListResult> getList(String airportCode) {
        return ApiRequestFactory.create("/VirtualCard-v8/shop/list")
                .addParam("airportCode", airportCode)
                .execute(ShoppingListResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
