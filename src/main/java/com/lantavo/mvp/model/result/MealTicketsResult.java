/*
 * Lists meal tickets on sale with remark lines, a restaurant count and an untyped action; each
 * ticket holds its amounts, a par value and tags as text.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Meal tickets on sale, with the notes below them.
 */
public class MealTicketsResult {

    private List<String> remark;
    /**
     * resCount is text, so using it as a number needs parsing.
     */
    private String resCount;
    private Object netAction;
    private List<ListBean> list;

    public List<String> getRemark() {
        return remark;
    }

    public String getResCount() {
        return resCount;
    }

    public Object getNetAction() {
        return netAction;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * amount and orderAmount are separate texts; nothing here computes one from the other.
         */
        private String amount;
        private String orderAmount;
        private String par;
        private List<String> tags;

        public String getAmount() {
            return amount;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getPar() {
            return par;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
