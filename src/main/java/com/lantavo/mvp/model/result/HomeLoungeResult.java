/*
 * Wraps the lounge groups for the home page. Each group lists LoungeBean entries and adds a
 * loungeType, a moreAction string and a showMore int.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.LoungeBean;

import java.util.List;

public class HomeLoungeResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One group of lounges; loungeType "0" and "1" fill the two home sections.
     */
    public static class ListBean {
        private List<LoungeBean> list;
        private String loungeType;
        /**
         * moreAction is a String here, unlike the Object actions in other results.
         */
        private String moreAction;
        /**
         * This is an int, not a boolean, so an unset value reads 0.
         */
        private int showMore;

        public List<LoungeBean> getList() {
            return list;
        }

        public String getLoungeType() {
            return loungeType;
        }

        public String getMoreAction() {
            return moreAction;
        }

        public int getShowMore() {
            return showMore;
        }
    }
}
