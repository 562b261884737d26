/*
 * Holds one list of VipcarAddressBean entries; the setter stores the reference it is given, so the
 * getter returns that same list, or null.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.VipcarAddressBean;

import java.util.List;

/**
 * 顶级车：联想地址
 */
public class VipcarAddressResult {

    List<VipcarAddressBean> addressList;

    public List<VipcarAddressBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<VipcarAddressBean> addressList) {
        this.addressList = addressList;
    }
}
