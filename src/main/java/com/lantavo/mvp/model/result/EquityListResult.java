/*
 * Wraps a list of EquityBean entries. Unlike most results here it has a setter, so client code can
 * replace the list.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.EquityBean;

import java.util.List;

public class EquityListResult {
    private List<EquityBean> list;

    public List<EquityBean> getList() {
        return list;
    }

    public void setList(List<EquityBean> list) {
        this.list = list;
    }
}
