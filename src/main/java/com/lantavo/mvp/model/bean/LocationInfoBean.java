/*
 * The key and value strings of one description line, read through getters only.
 */
package com.lantavo.mvp.model.bean;

/**
 * One line of a location description.
 */
public class LocationInfoBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
