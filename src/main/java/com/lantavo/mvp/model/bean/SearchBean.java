/*
 * Row model for a search list that mixes layouts. One bean type serves every layout, so it carries
 * airport fields (name, code, short name, city, services) as well as product fields (title,
 * location, image, tags, score, map state, action). Every field has a setter, so rows are built in
 * code, and fields that a layout doesn't use stay null or zero.
 */
package com.lantavo.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the search list; itemType picks the layout.
 */
public class SearchBean implements MultiItemEntity {

    private int itemType;
    private String title;
    private String airportName;
    private String airportCode;
    private String airportShortName;
    private String cityName;
    /**
     * Each entry is a SearchServiceBean; the list may be null.
     */
    private List<SearchServiceBean> service;
    private String location;
    private String imgUrl;
    private List<BusinessBean> tags;
    /**
     * Typed as Object, so readers must know the real action class.
     */
    private Object action;
    private String score;
    /**
     * See ProductLocationBean for which state allows the map.
     */
    private ProductLocationBean productLocation;
    private int defaultType;
    /**
     * Held by reference, so getTabs returns the same array, and changing its elements changes the
     * bean.
     */
    private String[] tabs;

    /**
     * Required by MultiItemEntity; it returns whatever setItemType stored, 0 by default.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirportShortName() {
        return airportShortName;
    }

    public void setAirportShortName(String airportShortName) {
        this.airportShortName = airportShortName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<SearchServiceBean> getService() {
        return service;
    }

    public void setService(List<SearchServiceBean> service) {
        this.service = service;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<BusinessBean> getTags() {
        return tags;
    }

    public void setTags(List<BusinessBean> tags) {
        this.tags = tags;
    }

    public Object getAction() {
        return action;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ProductLocationBean getProductLocation() {
        return productLocation;
    }

    public void setProductLocation(ProductLocationBean productLocation) {
        this.productLocation = productLocation;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public String[] getTabs() {
        return tabs;
    }

    public void setTabs(String[] tabs) {
        this.tabs = tabs;
    }
}
