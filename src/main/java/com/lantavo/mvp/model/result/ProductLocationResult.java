/*
 * Pairs one ProductLocationBean with a list of product groups. Each group carries a tab label, a
 * type string and a list of LoungeBean entries.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.LoungeBean;
import com.lantavo.mvp.model.bean.ProductLocationBean;

import java.util.List;

public class ProductLocationResult {

    private ProductLocationBean airportLocation;
    /**
     * Groups in the order supplied; this is null rather than empty when unset.
     */
    private List<ProductsListBean> productsList;

    public ProductLocationBean getAirportLocation() {
        return airportLocation;
    }

    public List<ProductsListBean> getProductsList() {
        return productsList;
    }

    public void setAirportLocation(ProductLocationBean airportLocation) {
        this.airportLocation = airportLocation;
    }

    public void setProductsList(List<ProductsListBean> productsList) {
        this.productsList = productsList;
    }

    /**
     * One group. tab and type are independent strings, and nothing here checks that either is
     * unique across groups.
     */
    public static class ProductsListBean {

        private String tab;
        private String type;
        /**
         * Entries are LoungeBean whatever the group's type.
         */
        private List<LoungeBean> list;

        public String getTab() {
            return tab;
        }

        public String getType() {
            return type;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<LoungeBean> getList() {
            return list;
        }

        public void setList(List<LoungeBean> list) {
            this.list = list;
        }

    }
}
