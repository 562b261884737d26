/*
 * Uses one ListBean type for all three lists, so the same row-drawing code can serve each of them.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Popular lounges: the home and abroad lists of the discovery page, or one full list.
 */
public class SharePopularListResult {

    /**
     * These ints are 0 on a bare instance, and nothing here caps homeList or abroadList at them.
     */
    private int homeMaxSize;
    private int abroadMaxSize;
    private List<ListBean> homeList;
    private List<ListBean> abroadList;
    private List<ListBean> list;

    public int getHomeMaxSize() {
        return homeMaxSize;
    }

    public int getAbroadMaxSize() {
        return abroadMaxSize;
    }

    public List<ListBean> getHomeList() {
        return homeList;
    }

    public List<ListBean> getAbroadList() {
        return abroadList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String cityName;
        private String imgUrl;
        /**
         * imgUrl and sortImgUrl are two separate image texts for the same row.
         */
        private String sortImgUrl;
        /**
         * Typed as Object, so the tap handler must check and cast it.
         */
        private Object action;

        public String getName() {
            return name;
        }

        public String getCityName() {
            return cityName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSortImgUrl() {
            return sortImgUrl;
        }

        public Object getAction() {
            return action;
        }
    }
}
