/*
 * Wraps a list of entries, each pairing a shown label with a value string, both read-only.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class CommonLinkResult {
    private List<ListBean> list;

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
