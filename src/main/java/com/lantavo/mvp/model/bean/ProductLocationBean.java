/*
 * Holds one state string, read through getState.
 */
package com.lantavo.mvp.model.bean;

/**
 * Indoor map state of a product; state "1" means it can be shown on the map.
 */
public class ProductLocationBean {

    /**
     * Kept as text, so it must be compared to "1" with equals, not ==.
     */
    private String state;

    public String getState() {
        return state;
    }
}
