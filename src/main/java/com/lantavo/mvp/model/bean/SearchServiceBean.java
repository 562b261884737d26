/*
 * Holds one airport service found by a search, as a display name and an untyped action object,
 * both read-only.
 */
package com.lantavo.mvp.model.bean;

/**
 * A service of an airport found by the search.
 */
public class SearchServiceBean {

    private String name;
    private Object action;

    public String getName() {
        return name;
    }

    public Object getAction() {
        return action;
    }
}
