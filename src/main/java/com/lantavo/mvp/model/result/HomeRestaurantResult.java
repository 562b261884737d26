/*
 * Holds home restaurants as RestaurantBean entries, plus a moreAction string and a showMore int,
 * shaped like one HomeLoungeResult group.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.RestaurantBean;

import java.util.List;

public class HomeRestaurantResult {
    private List<RestaurantBean> list;
    private String moreAction;
    private int showMore;

    public List<RestaurantBean> getList() {
        return list;
    }

    public String getMoreAction() {
        return moreAction;
    }

    public int getShowMore() {
        return showMore;
    }
}
