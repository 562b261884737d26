/*
 * Wraps one page of shared ShareBean rows; getList returns the stored list.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.ShareBean;

import java.util.List;

/**
 * One page of shares.
 */
public class ShareListResult {

    private List<ShareBean> list;

    public List<ShareBean> getList() {
        return list;
    }
}
