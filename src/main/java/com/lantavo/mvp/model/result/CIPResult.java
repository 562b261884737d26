/*
 * Holds an airport's identity together with a list of priced entries, and each entry carries two
 * lists of label/value rows. The outer class pairs one AirportInfoBean with many CipListBean
 * entries, and every entry nests InfoBean rows for purchase notes and service details. All fields
 * are plain storage with no validation, so unset references stay null and unset numbers stay zero.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class CIPResult {

    /**
     * Null until setAirportInfo is called; there is no default object.
     */
    private AirportInfoBean airportInfo;
    private List<CipListBean> cipList;


    public AirportInfoBean getAirportInfo() {
        return airportInfo;
    }

    public List<CipListBean> getCipList() {
        return cipList;
    }

    public void setAirportInfo(AirportInfoBean airportInfo) {
        this.airportInfo = airportInfo;
    }

    public void setCipList(List<CipListBean> cipList) {
        this.cipList = cipList;
    }


    /**
     * Nested code-and-name pair, a separate type from the AirportInfoBean in the bean package, so
     * the two cannot be used in place of each other.
     */
    public static class AirportInfoBean {

        private String airportCode;
        private String airportName;


        public String getAirportCode() {
            return airportCode;
        }

        public String getAirportName() {
            return airportName;
        }

        public void setAirportCode(String airportCode) {
            this.airportCode = airportCode;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

    }

    /**
     * One priced entry whose currency sign is stored in symbol, apart from the numeric price.
     */
    public static class CipListBean {
        private String cipCode;
        private String cipId;
        private String cipName;
        /**
         * Defaults to 0.0 when never set, so a missing price cannot be told apart from a zero
         * price.
         */
        private double cipPrice;
        private String symbol;
        /**
         * Both lists share the InfoBean row type and stay null until set.
         */
        private List<InfoBean> purchaseNote;
        private List<InfoBean> serviceInfo;


        public String getCipCode() {
            return cipCode;
        }

        public String getCipId() {
            return cipId;
        }

        public String getCipName() {
            return cipName;
        }

        public double getCipPrice() {
            return cipPrice;
        }

        public List<InfoBean> getPurchaseNote() {
            return purchaseNote;
        }

        public List<InfoBean> getServiceInfo() {
            return serviceInfo;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setCipCode(String cipCode) {
            this.cipCode = cipCode;
        }

        public void setCipId(String cipId) {
            this.cipId = cipId;
        }

        public void setCipName(String cipName) {
            this.cipName = cipName;
        }

        public void setCipPrice(double cipPrice) {
            this.cipPrice = cipPrice;
        }

        public void setPurchaseNote(List<InfoBean> purchaseNote) {
            this.purchaseNote = purchaseNote;
        }

        public void setServiceInfo(List<InfoBean> serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        /**
         * A label/value row with an int style whose meaning is not defined in this class; style
         * defaults to 0.
         */
        public static class InfoBean {

            private String label;
            private int style;
            private String value;


            public String getLabel() {
                return label;
            }

            public int getStyle() {
                return style;
            }

            public String getValue() {
                return value;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }
}
