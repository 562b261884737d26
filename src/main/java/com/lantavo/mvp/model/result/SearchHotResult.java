/*
 * Holds hot search words as a list of single-field items, read by calling getKey on each.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Hot search words.
 */
public class SearchHotResult {

    private List<HotItemBean> hotItem;

    public List<HotItemBean> getHotItem() {
        return hotItem;
    }

    public static class HotItemBean {

        private String key;

        public String getKey() {
            return key;
        }
    }
}
