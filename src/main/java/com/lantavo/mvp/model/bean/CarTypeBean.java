/*
 * Serializable record of one vehicle type offered in an area, bundling display text and images,
 * the city and area it applies to, and its pricing terms. Every field has a plain getter and
 * setter with no checks, so prices, distances and time limits stay raw Strings and any arithmetic
 * on them happens elsewhere.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and older serialized instances then fail to load.
 */
public class CarTypeBean implements Serializable {

    /**
     * The bean never chooses between this selected-state image and carTypeImg; callers decide
     * which one to show.
     */
    private String carTypeCheckedImg;//车辆选中图片
    private String areaName;
    private String id;
    private String carType;//车辆类型
    private String carModel;//车型
    private String carSummary;//车辆介绍
    private String code;
    /**
     * carTypeDisp sits beside carType as a separate String, so nothing keeps the display text in
     * step with the type value.
     */
    private String carTypeDisp;//车辆类型
    private String carTypeImg;//车辆类型图片
    private String areaCode;
    private String cityName;
    private String cityCode;//服务城市code
    /**
     * kmPrice, km, timeLimit and initPrice are all Strings, so they may be null, empty or
     * non-numeric and must be parsed and checked before any fare math.
     */
    private String kmPrice;
    private String km;//公里数
    private String timeLimit;//时间限制
    private String initPrice;//初始价
    private String initPriceDesc;
    private String cityAround;
    /**
     * The only numeric field; as a primitive int it reads 0 when never set, so 0 can't be told
     * apart from a missing value.
     */
    private int limit;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarSummary() {
        return carSummary;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeCheckedImg() {
        return carTypeCheckedImg;
    }

    public String getCarTypeDisp() {
        return carTypeDisp;
    }

    public String getCarTypeImg() {
        return carTypeImg;
    }

    public String getCityAround() {
        return cityAround;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getInitPrice() {
        return initPrice;
    }

    public String getInitPriceDesc() {
        return initPriceDesc;
    }

    public String getKm() {
        return km;
    }

    public String getKmPrice() {
        return kmPrice;
    }

    public int getLimit() {
        return limit;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarSummary(String carSummary) {
        this.carSummary = carSummary;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarTypeCheckedImg(String carTypeCheckedImg) {
        this.carTypeCheckedImg = carTypeCheckedImg;
    }

    public void setCarTypeDisp(String carTypeDisp) {
        this.carTypeDisp = carTypeDisp;
    }

    public void setCarTypeImg(String carTypeImg) {
        this.carTypeImg = carTypeImg;
    }

    public void setCityAround(String cityAround) {
        this.cityAround = cityAround;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }

    public void setInitPriceDesc(String initPriceDesc) {
        this.initPriceDesc = initPriceDesc;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setKmPrice(String kmPrice) {
        this.kmPrice = kmPrice;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }
}
