/*
 * Keeps the number, a code and a date for one login record, all as plain strings.
 */
package com.lantavo.mvp.model.bean;

/**
 * A number that was used to log in, kept on the device.
 */
public class LoginRecordInfo {

    private String number;
    private String code;
    /**
     * Kept as text, so nothing here parses it or compares dates.
     */
    private String date;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
