/*
 * Splits cash coupons into two groups, each a title with a list of CashCouponBean entries. The
 * groups are held by two separate nested types of identical shape, so code written for one does
 * not accept the other.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.CashCouponBean;

import java.util.List;

public class PayCashCouponResult {

    /**
     * Either group may be null when unset, so readers check both before use.
     */
    private AbleBean able;
    private UnableBean unable;

    public AbleBean getAble() {
        return able;
    }

    public void setAble(AbleBean able) {
        this.able = able;
    }

    public UnableBean getUnable() {
        return unable;
    }

    public void setUnable(UnableBean unable) {
        this.unable = unable;
    }

    public static class AbleBean {

        private String title;
        private List<CashCouponBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CashCouponBean> getList() {
            return list;
        }

        public void setList(List<CashCouponBean> list) {
            this.list = list;
        }

    }

    /**
     * Same fields as AbleBean but a distinct type, so a change to one is not reflected in the
     * other.
     */
    public static class UnableBean {

        private String title;
        private List<CashCouponBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CashCouponBean> getList() {
            return list;
        }

        public void setList(List<CashCouponBean> list) {
            this.list = list;
        }

    }
}
