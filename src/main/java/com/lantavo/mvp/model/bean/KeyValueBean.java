/*
 * A key string and a value string, exposed through getters only.
 */
package com.lantavo.mvp.model.bean;

public class KeyValueBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
