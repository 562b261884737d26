/*
 * Holds a filter label and its options, each option a label/value pair.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Order types offered as a filter on the order list.
 */
public class OrderTypeResult {

    private String label;
    /**
     * Options keep their stored order; getList returns the stored list itself.
     */
    private List<ListBean> list;

    public String getLabel() {
        return label;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
