/*
 * Lists the cards that can take points, with a per-point price and notice lines at two levels: one
 * list for the whole page and one inside each card.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Cards that can be topped up with points, and the price of one point.
 */
public class PointRechargeCardResult {

    /**
     * A double, so derived money values can carry binary rounding; it is 0 on a bare instance.
     */
    private double pointPrice;
    private List<String> noticeList;
    private List<CardListBean> cardList;

    public double getPointPrice() {
        return pointPrice;
    }

    public List<String> getNoticeList() {
        return noticeList;
    }

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public static class CardListBean {

        private String dragoncode;
        private String dragoncodeFormat;
        private String pointLDesc;
        /**
         * An int that reads 0 when never set, which cannot be told apart from a real zero.
         */
        private int pointNum;
        private List<String> noticeList;

        public String getDragoncode() {
            return dragoncode;
        }

        public String getDragoncodeFormat() {
            return dragoncodeFormat;
        }

        public String getPointLDesc() {
            return pointLDesc;
        }

        public int getPointNum() {
            return pointNum;
        }

        public List<String> getNoticeList() {
            return noticeList;
        }
    }
}
