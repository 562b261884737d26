/*
 * Carries the cards that can be donated, together with a price and two lists of tip strings. Each
 * card gives its dragoncode, payType, pointnum and validDate. All members are read-only, and any
 * list may be null.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class DonateCardListResult {
    private List<ListBean> list;
    /**
     * This is one double for the whole result, not a price per card.
     */
    private double price;
    private List<String> tips0;
    private List<String> tips1;

    public List<ListBean> getList() {
        return list;
    }

    public double getPrice() {
        return price;
    }

    public List<String> getTips0() {
        return tips0;
    }

    public List<String> getTips1() {
        return tips1;
    }

    public static class ListBean {
        private String dragoncode;
        private String payType;
        /**
         * The point count is an int, so a card without one reads 0.
         */
        private int pointnum;
        private String validDate;

        public String getDragoncode() {
            return dragoncode;
        }

        public String getPayType() {
            return payType;
        }

        public int getPointnum() {
            return pointnum;
        }

        public String getValidDate() {
            return validDate;
        }
    }
}
