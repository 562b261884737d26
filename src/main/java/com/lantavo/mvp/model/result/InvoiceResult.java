/*
 * Holds the invoiceable orders of one reply as a list of flat rows, each row carrying every field
 * any order type might show, all as text. A reader gets the rows through getList and reads each
 * row through its getters. The only value that changes afterwards is a row's select flag, through
 * setSelect. Nothing here assigns the other fields, so on a bare new instance every getter returns
 * null.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class InvoiceResult {
    /**
     * getList returns this same list object, not a copy, so adding, removing or reordering through
     * it changes this result; it is null when never filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An order that can be invoiced; orderType picks the row layout and select is "1" while the row
     * is ticked.
     */
    public static class ListBean {
        private String addProduct;
        private String airportName;
        /**
         * amount, count, num, personNum and point are numbers kept as text, so arithmetic needs
         * parsing first, which throws on null or non-numeric text.
         */
        private String amount;
        private String amountDesc;
        private String cardTitle;
        private String content;
        private String count;
        private String downAddress;
        private String draongcode;
        private String isGZCompany;
        private String loungeName;
        private String name;
        private String num;
        private String orderDate;
        private String orderNo;
        private String orderType;
        private String personNum;
        private String phone;
        private String point;
        private String productName;
        private String select;
        private String shopName;
        private String title;
        private String typeName;
        private String upAddress;

        public String getAddProduct() {
            return addProduct;
        }

        public String getAirportName() {
            return airportName;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmountDesc() {
            return amountDesc;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getDownAddress() {
            return downAddress;
        }

        public String getDraongcode() {
            return draongcode;
        }

        public String getIsGZCompany() {
            return isGZCompany;
        }

        public String getLoungeName() {
            return loungeName;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPersonNum() {
            return personNum;
        }

        public String getPhone() {
            return phone;
        }

        public String getPoint() {
            return point;
        }

        public String getProductName() {
            return productName;
        }

        public String getSelect() {
            return select;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUpAddress() {
            return upAddress;
        }

        /**
         * The only setter in the class, so select is the one field meant to change after the row
         * is filled. It stores the value unchecked, null included, and callers comparing it should
         * use equals, since == on strings tests identity.
         */
        public void setSelect(String select) {
            this.select = select;
        }
    }
}
