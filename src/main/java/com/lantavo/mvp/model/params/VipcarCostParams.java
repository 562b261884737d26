/*
 * Gathers the values sent with a limousine price query: the airport, city and area codes, lpCode,
 * carType and type, a latitude and longitude, and the service date. Every value is a String
 * assigned one at a time through its setter. The object is not Serializable, so it is built where
 * the query is made.
 */
package com.lantavo.mvp.model.params;

/**
 * Parameters of a limousine price query.
 */
public class VipcarCostParams {

    private String airportCode;
    private String cityCode;
    /**
     * areaCode is kept as a code, alongside cityCode, the same pair that VipcarCityBean.AreaBean
     * and VipcarAddressBean carry.
     */
    private String areaCode;
    private String lpCode;
    private String carType;
    private String type;
    /**
     * The coordinates are strings, matching VipcarAddressBean.LocationBean, so they can be copied
     * across without any conversion or loss of precision.
     */
    private String lat;
    private String lng;
    /**
     * The service date is text. Its format must match what the receiving side parses, because
     * nothing here checks it.
     */
    private String serviceDate;

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getLpCode() {
        return lpCode;
    }

    public void setLpCode(String lpCode) {
        this.lpCode = lpCode;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }
}
