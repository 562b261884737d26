/*
 * Wraps the shops as shared ShoppingBean rows; getList returns the stored list.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.ShoppingBean;

import java.util.List;

/**
 * Shops of an airport.
 */
public class ShoppingListResult {

    private List<ShoppingBean> list;

    public List<ShoppingBean> getList() {
        return list;
    }
}
