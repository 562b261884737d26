/*
 * Holds a list of airport entries, each with names, codes, an id and counts, all exposed through
 * getters only.
 */
package com.lantavo.mvp.model.bean;

import java.util.List;

public class AirportListBean {
    private List<ListBean> list;

    /**
     * Null when the list was never filled; nothing here creates an empty list.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static, so an entry can be created without any AirportListBean instance.
     */
    public static class ListBean {
        private String cityName;
        private String code;
        private String countryName;
        private int id;
        private String initial;
        private String name;
        private int rscount;
        private int type;

        public String getCityName() {
            return cityName;
        }

        public String getCode() {
            return code;
        }

        public String getCountryName() {
            return countryName;
        }

        public int getId() {
            return id;
        }

        public String getInitial() {
            return initial;
        }

        public String getName() {
            return name;
        }

        public int getRscount() {
            return rscount;
        }

        public int getType() {
            return type;
        }
    }
}
