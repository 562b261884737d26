/*
 * Wraps the products found as shared LoungeBean rows, the same type LoungeListResult holds.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.LoungeBean;

import java.util.List;

/**
 * Products found in one airport.
 */
public class ProductSearchResult {

    private List<LoungeBean> list;

    public List<LoungeBean> getList() {
        return list;
    }
}
