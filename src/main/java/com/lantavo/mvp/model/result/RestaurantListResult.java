/*
 * Wraps one list of RestaurantBean entries. The getter returns the stored list itself, or null if
 * it was never set.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.RestaurantBean;

import java.util.List;

public class RestaurantListResult {

    private List<RestaurantBean> list;

    public List<RestaurantBean> getList() {
        return list;
    }

    public void setList(List<RestaurantBean> list) {
        this.list = list;
    }
}
