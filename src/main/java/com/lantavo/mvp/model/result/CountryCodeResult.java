/*
 * Wraps a read-only list of CountryCode entries. The list stays null if it was never filled.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.CountryCode;

import java.util.List;

public class CountryCodeResult {
    private List<CountryCode> list;

    public List<CountryCode> getList() {
        return list;
    }
}
