/*
 * Serializable record describing one airport with its city, location, display labels and
 * list-ordering values. Every member is a field with a matching getter and setter, so nothing is
 * validated or derived on set. toString builds a one-line dump of most fields for logging.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

public class Airport implements Serializable {
    /**
     * A fixed version id keeps previously serialized Airport objects readable after compatible
     * edits; changing it makes Java serialization reject older streams with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a position that was never set reads as 0 and can't be told apart from a
     * real 0.
     */
    private int position;
    //机场类型
    private String airportType;
    //机场相关
    private String airportId;
    /**
     * Nothing ties airportCode to airportId or iatacode; each is set on its own and may differ or
     * be null.
     */
    private String airportCode;
    private String airportName;
    private String airportCountry;
    private String announcement;

    private String airportShortName;

    private String highRailIcon;

    //城市相关
    private String cityCode;
    private String cityId;
    private String cityName;

    //首字母
    private int y;
    /**
     * y is a primitive int that reads 0 when never set, while this letter is a String that stays
     * null until assigned.
     */
    private String initial;

    private String areaType;

    /**
     * Coordinates are kept as Strings exactly as received; nothing here parses them, so numeric
     * conversion and range checks fall to the caller.
     */
    private String longitude;
    private String latitude;
    //机场图片
    private String picture;
    /**
     * Independent of airportType; the two are set separately, and toString shows only airportType.
     */
    private String type;
    // 国际航协所规定的一个机场代码
    private String iatacode;

    private String showLabel;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportCountry() {
        return airportCountry;
    }

    public String getAirportId() {
        return airportId;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getAirportShortName() {
        return airportShortName;
    }

    public String getAirportType() {
        return airportType;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHighRailIcon() {
        return highRailIcon;
    }

    public String getIatacode() {
        return iatacode;
    }

    public String getInitial() {
        return initial;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPicture() {
        return picture;
    }

    public int getPosition() {
        return position;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public String getType() {
        return type;
    }

    public int getY() {
        return y;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportCountry(String airportCountry) {
        this.airportCountry = airportCountry;
    }

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setAirportShortName(String airportShortName) {
        this.airportShortName = airportShortName;
    }

    public void setAirportType(String airportType) {
        this.airportType = airportType;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHighRailIcon(String highRailIcon) {
        this.highRailIcon = highRailIcon;
    }

    public void setIatacode(String iatacode) {
        this.iatacode = iatacode;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Prints fields in a fixed order but leaves out type, highRailIcon and showLabel, and writes
     * the airportType key as airporttype; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "Airport{" +
                "airporttype='" + airportType + '\'' +
                ", airportId='" + airportId + '\'' +
                ", airportCode='" + airportCode + '\'' +
                ", airportName='" + airportName + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", announcement='" + announcement + '\'' +
                ", picture='" + picture + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", areaType='" + areaType + '\'' +
                ", airportCountry='" + airportCountry + '\'' +
                ", iatacode='" + iatacode + '\'' +
                ", initial='" + initial + '\'' +
                ", airportShortName='" + airportShortName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", position=" + position +
                ", y=" + y +
                '}';
    }
}
