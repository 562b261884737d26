/*
 * Carries four text fields (note, pwdNull, pwdStatus and state), with getters listed before
 * setters. Every value is a String, so any yes/no reading is a text comparison done by the caller,
 * and a missing value is null.
 */
package com.lantavo.mvp.model.result;

public class PayPwdInfoResult {

    private String note;
    private String pwdNull;
    private String pwdStatus;
    private String state;

    public String getNote() {
        return note;
    }

    public String getPwdNull() {
        return pwdNull;
    }

    public String getPwdStatus() {
        return pwdStatus;
    }

    public String getState() {
        return state;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPwdNull(String pwdNull) {
        this.pwdNull = pwdNull;
    }

    public void setPwdStatus(String pwdStatus) {
        this.pwdStatus = pwdStatus;
    }

    public void setState(String state) {
        this.state = state;
    }
}
