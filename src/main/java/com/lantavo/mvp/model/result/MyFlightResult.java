/*
 * Wraps a single list of FlightBean entries, stored as given and null until set.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.FlightBean;

import java.util.List;

public class MyFlightResult {

    List<FlightBean> list;

    public List<FlightBean> getList() {
        return list;
    }

    public void setList(List<FlightBean> list) {
        this.list = list;
    }

}
