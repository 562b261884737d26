/*
 * Describes filter groups. Each group has a label, a key and a list of options, and each option
 * has a filterKey, a label and a param. Only param has a setter, so it is the one field client
 * code fills after the data arrives; everything else is read-only.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class FilterResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One filter group; key is the request parameter its chosen value is sent under.
     */
    public static class ListBean {
        private String key;
        private String label;
        /**
         * Despite its name, this holds the list of options in this group, and it may be null or
         * empty.
         */
        private List<ValueBean> value;

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * One option of a group; param is set on the client to the key of its group.
         */
        public static class ValueBean {
            /**
             * filterKey is carried by the option itself and stays separate from the param that the
             * client sets.
             */
            private String filterKey;
            private String label;
            private String param;

            public String getFilterKey() {
                return filterKey;
            }

            public String getLabel() {
                return label;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }
        }
    }
}
