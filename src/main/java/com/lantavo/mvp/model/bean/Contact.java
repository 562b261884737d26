/*
 * A mutable name and mobile number pair, filled one field at a time; either stays null until it is
 * set.
 */
package com.lantavo.mvp.model.bean;

/**
 * A name and number read from the phone's address book.
 */
public class Contact {
    private String mobile;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
