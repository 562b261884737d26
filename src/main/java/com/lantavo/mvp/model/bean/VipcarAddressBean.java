/*
 * Holds an address picked for a limousine ride. It stores the address name and text, the city and
 * area codes and names, and a nested latitude and longitude pair. Every part is Serializable,
 * including the nested LocationBean, so the whole bean can be passed whole in an Android Intent or
 * Bundle.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

/**
 * An address picked for a limousine ride.
 */
public class VipcarAddressBean implements Serializable {

    /**
     * This is a fixed version id, so a serialized copy can be read back as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String address;
    private String cityCode;
    private String cityName;
    private String area;
    private String areaCode;
    private String areaName;
    /**
     * The nested type must stay Serializable. If it were not, serializing this bean would throw
     * NotSerializableException whenever this field is non-null.
     */
    private LocationBean locationBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    /**
     * Coordinates are kept as strings, exactly as they were set. Callers must parse them before
     * doing any distance arithmetic; for example, Double.parseDouble is needed to turn "31.2" into
     * a number, and it throws on an empty string.
     */
    public static class LocationBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String lat;
        private String lng;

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
    }
}
