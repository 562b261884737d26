/*
 * Holds the profile tab's equities data: one redemption link and a list of entries with display
 * texts, an image link and an action, exposed through getters only.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Equities shown on the profile tab.
 */
public class UserEquitiesResult {

    private String redemptionUrl;
    private List<ListBean> list;

    public String getRedemptionUrl() {
        return redemptionUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String desc;
        private String imgUrl;
        private String focus;
        /**
         * Typed as Object, so callers must check its runtime type before using it.
         */
        private Object action;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getFocus() {
            return focus;
        }

        public Object getAction() {
            return action;
        }
    }
}
