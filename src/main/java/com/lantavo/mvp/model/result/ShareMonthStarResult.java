/*
 * Holds a list of month stars, each a title, user name, description and image URL, all text
 * returned as stored.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Stars of the month on the discovery page.
 */
public class ShareMonthStarResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String userName;
        private String desc;
        /**
         * An image URL as text; nothing here checks its form.
         */
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
