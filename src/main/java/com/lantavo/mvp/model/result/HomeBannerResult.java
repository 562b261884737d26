/*
 * Wraps the home banner list. Each banner gives an id, an image URL and an untyped action object,
 * all read-only.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class HomeBannerResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private Object action;
        private String id;
        private String imgUrl;

        public Object getAction() {
            return action;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
