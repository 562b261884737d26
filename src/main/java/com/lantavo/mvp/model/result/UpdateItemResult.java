/*
 * Holds the choices for three profile items. Travel frequency and education are plain text lists,
 * and addresses are provinces, each with a list of cities.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Choices for the editable profile items.
 */
public class UpdateItemResult {

    private List<String> travelFrequency;
    private List<String> education;
    private List<AddressBean> address;

    public List<String> getTravelFrequency() {
        return travelFrequency;
    }

    public List<String> getEducation() {
        return education;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    /**
     * A province (key) with its cities (value).
     */
    public static class AddressBean {

        private String key;
        /**
         * international is text, not boolean, so testing it means comparing strings with equals.
         */
        private String international;
        private List<ValueBean> value;

        public String getKey() {
            return key;
        }

        public String getInternational() {
            return international;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * A city is a single key text, so a picker reads getKey on each element of the province's
         * value list.
         */
        public static class ValueBean {

            private String key;

            public String getKey() {
                return key;
            }
        }
    }
}
