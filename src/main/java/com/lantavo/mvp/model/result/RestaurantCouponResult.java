/*
 * Holds a list of RestaurantCouponBean entries and a buyInfo object whose only content is an
 * untyped action.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.RestaurantCouponBean;

import java.util.List;

public class RestaurantCouponResult {

    private BuyInfoBean buyInfo;
    private List<RestaurantCouponBean> list;

    public BuyInfoBean getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(BuyInfoBean buyInfo) {
        this.buyInfo = buyInfo;
    }

    public List<RestaurantCouponBean> getList() {
        return list;
    }

    public void setList(List<RestaurantCouponBean> list) {
        this.list = list;
    }

    public static class BuyInfoBean {

        /**
         * Object type, so the reader checks its runtime type before use. buyInfo itself may be
         * null, so check it first.
         */
        private Object action;

        public Object getAction() {
            return action;
        }

        public void setAction(Object action) {
            this.action = action;
        }
    }


}
