/*
 * Wraps one page of shared LoungeBean rows; getList returns the stored list, null if absent.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.LoungeBean;

import java.util.List;

/**
 * One page of lounges.
 */
public class LoungeListResult {

    private List<LoungeBean> list;

    public List<LoungeBean> getList() {
        return list;
    }
}
