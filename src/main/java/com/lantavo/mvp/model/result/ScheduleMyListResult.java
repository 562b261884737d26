/*
 * Holds itineraries in two levels: an outer list of date groups, each a key with its list of
 * entries. Each entry carries the union of fields any order type needs, mostly text, plus an
 * untyped action, and nothing here enforces which fields are filled. Readers walk getList, then
 * each group's getValue, and should expect null at either level.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * The user's itineraries, grouped by date.
 */
public class ScheduleMyListResult {

    /**
     * Groups keep the order of the stored list; nothing here sorts them or merges groups with the
     * same key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * key is the date header, value the itineraries of that date.
     */
    public static class ListBean {

        private String key;
        private List<ValueBean> value;

        public String getKey() {
            return key;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * orderType picks the row layout; self "1" is the user's own order.
         */
        public static class ValueBean {

            private String orderType;
            private String title;
            private String cityName;
            /**
             * self is text, not boolean, so checking it means comparing strings with equals.
             */
            private String self;
            private String serviceTime;
            private String additionService;
            private String subStatusDesc;
            private String airportName;
            private String upAddress;
            private String downAddress;
            /**
             * expiryDateDesc and serviceTime are display texts; nothing here parses them as dates.
             */
            private String expiryDateDesc;
            private String imgUrl;
            private String location;
            /**
             * Typed as Object, so the tap handler must check and cast it.
             */
            private Object action;

            public String getOrderType() {
                return orderType;
            }

            public String getTitle() {
                return title;
            }

            public String getCityName() {
                return cityName;
            }

            public String getSelf() {
                return self;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public String getAdditionService() {
                return additionService;
            }

            public String getSubStatusDesc() {
                return subStatusDesc;
            }

            public String getAirportName() {
                return airportName;
            }

            public String getUpAddress() {
                return upAddress;
            }

            public String getDownAddress() {
                return downAddress;
            }

            public String getExpiryDateDesc() {
                return expiryDateDesc;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getLocation() {
                return location;
            }

            public Object getAction() {
                return action;
            }
        }
    }
}
