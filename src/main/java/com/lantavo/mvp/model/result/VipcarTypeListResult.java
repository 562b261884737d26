/*
 * Wraps only a default car type list, the same CarTypeBean list that VipcarInitDataResult also
 * carries, behind a plain getter and setter.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.CarTypeBean;

import java.util.List;

/**
 * 顶级车：车型列表
 */
public class VipcarTypeListResult {
    private List<CarTypeBean> defaultCarTypeList;

    public List<CarTypeBean> getDefaultCarTypeList() {
        return defaultCarTypeList;
    }

    public void setDefaultCarTypeList(List<CarTypeBean> defaultCarTypeList) {
        this.defaultCarTypeList = defaultCarTypeList;
    }
}
