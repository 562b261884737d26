/*
 * Describes one lounge ticket offer with its display texts, a numeric price, a membership hint and
 * a list of key/value limits.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.KeyValueBean;

import java.util.List;

/**
 * Lounge ticket offer shown on the buy page.
 */
public class LoungeBuyResult {

    private String loungeCode;
    private String loungeName;
    private String imgUrl;
    private String expiryDes;
    private String salepriceDisp;
    private String rmbSign;
    private String buyTips;
    /**
     * saleprice is the numeric price and salepriceDisp its display text; nothing here keeps the
     * two in step. As a double the number can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double saleprice;
    private GuideBean guide;
    private List<KeyValueBean> limits;

    public String getLoungeCode() {
        return loungeCode;
    }

    public String getLoungeName() {
        return loungeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExpiryDes() {
        return expiryDes;
    }

    public String getSalepriceDisp() {
        return salepriceDisp;
    }

    public String getRmbSign() {
        return rmbSign;
    }

    public String getBuyTips() {
        return buyTips;
    }

    public double getSaleprice() {
        return saleprice;
    }

    public GuideBean getGuide() {
        return guide;
    }

    public List<KeyValueBean> getLimits() {
        return limits;
    }

    /**
     * Membership hint below the offer.
     */
    public static class GuideBean {

        private String title;
        /**
         * Typed as Object, so its handler must check and cast it.
         */
        private Object action;

        public String getTitle() {
            return title;
        }

        public Object getAction() {
            return action;
        }
    }
}
