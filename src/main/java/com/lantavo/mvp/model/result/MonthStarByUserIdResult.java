/*
 * Holds a combined title and a list of number/description pairs for the user's month summary.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * The user's footprint summary of this month.
 */
public class MonthStarByUserIdResult {

    private String combineTitle;
    private List<ListBean> list;

    public String getCombineTitle() {
        return combineTitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * num is text, so it can be shown as sent but needs parsing for arithmetic.
         */
        private String num;
        private String desc;

        public String getNum() {
            return num;
        }

        public String getDesc() {
            return desc;
        }
    }
}
