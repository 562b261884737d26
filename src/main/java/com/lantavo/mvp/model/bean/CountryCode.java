/*
 * Serializable record for one country entry holding its name, firstWord, code and telAbbr as plain
 * Strings; with no serialVersionUID declared, the derived id changes whenever the field set
 * changes.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

public class CountryCode implements Serializable {
    private String firstWord;
    private String name;
    private String code;
    private String telAbbr;

    public String getCode() {
        return code;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public String getName() {
        return name;
    }

    public String getTelAbbr() {
        return telAbbr;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelAbbr(String telAbbr) {
        this.telAbbr = telAbbr;
    }
}
