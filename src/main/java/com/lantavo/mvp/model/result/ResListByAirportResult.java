/*
 * Holds a state text and the airport's restaurants, each with an id, a code and a name.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Restaurants of an airport; state "11" means success.
 */
public class ResListByAirportResult {

    /**
     * Compare with equals, since == on strings tests identity.
     */
    private String state;
    private List<ListBean> list;

    public String getState() {
        return state;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * id and code are separate texts; nothing here maps one to the other.
         */
        private String id;
        private String code;
        private String name;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
