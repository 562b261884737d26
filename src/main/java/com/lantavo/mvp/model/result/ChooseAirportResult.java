/*
 * Wraps a package-visible list of the shared AirportInfoBean entries, stored and returned exactly
 * as set.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.AirportInfoBean;

import java.util.List;

public class ChooseAirportResult {

    List<AirportInfoBean> list;

    public List<AirportInfoBean> getList() {
        return list;
    }

    public void setList(List<AirportInfoBean> list) {
        this.list = list;
    }
}
