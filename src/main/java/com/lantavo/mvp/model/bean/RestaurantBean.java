/*
 * Extends ProductBaseBean with the restaurant's business labels, each a BusinessBean.
 */
package com.lantavo.mvp.model.bean;

import java.util.List;

/**
 * A restaurant in a list.
 */
public class RestaurantBean extends ProductBaseBean {

    private List<BusinessBean> businessList;

    public List<BusinessBean> getBusinessList() {
        return businessList;
    }
}
