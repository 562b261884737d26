/*
 * Carries one limousine quote: numeric price, its display text, duration, service codes and a
 * price-item breakdown, read through getters only.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.PriceListBean;

import java.util.List;

/**
 * Price quote of a limousine ride.
 */
public class VipcarCostResult {

    /**
     * A primitive double, so it reads 0.0 when the field was never set.
     */
    private double price;
    private String priceDesc;
    private String duration;
    private String serviceCodes;
    private List<PriceListBean> priceList;

    public double getPrice() {
        return price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getDuration() {
        return duration;
    }

    public String getServiceCodes() {
        return serviceCodes;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }
}
