/*
 * Holds an instant-deduction offer set: product code, currency, flash type, site and resource
 * names, plus a list of FavorListBean entries. Every field is a plain String or list stored as
 * set, with no checks, so unset values remain null.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.FavorListBean;

import java.util.List;

/**
 * 即时抵扣Model
 */

public class CashCouponFlashResult {

    private String productCode;
    /**
     * Kept as a separate String; this class holds no amount of its own.
     */
    private String currency;
    private String flashType;
    private String trafficsiteName;
    private String resName;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<FavorListBean> favorList;

    public String getCurrency() {
        return currency;
    }

    public List<FavorListBean> getFavorList() {
        return favorList;
    }

    public String getFlashType() {
        return flashType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getResName() {
        return resName;
    }

    public String getTrafficsiteName() {
        return trafficsiteName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFavorList(List<FavorListBean> favorList) {
        this.favorList = favorList;
    }

    public void setFlashType(String flashType) {
        this.flashType = flashType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setTrafficsiteName(String trafficsiteName) {
        this.trafficsiteName = trafficsiteName;
    }
}
