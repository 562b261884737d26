/*
 * Holds one list of search strings, returned as the same list instance the setter was given.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class SearchHistoryResult {


    private List<String> latestItem;

    public List<String> getLatestItem() {
        return latestItem;
    }

    public void setLatestItem(List<String> latestItem) {
        this.latestItem = latestItem;
    }
}
