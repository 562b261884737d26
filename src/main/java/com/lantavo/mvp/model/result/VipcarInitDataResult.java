/*
 * Carries the initial vipcar data: one AirportInfoBean, a city list and two CarTypeBean lists.
 * Each field has a plain getter and setter that store and return the reference passed in. A list
 * set here is therefore the same object read back later, and an unset field stays null.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.model.bean.CarTypeBean;
import com.lantavo.mvp.model.bean.VipcarCityBean;

import java.util.List;

public class VipcarInitDataResult {

    private AirportInfoBean airportInfo;
    /**
     * carTypeList and defaultCarTypeList are separate lists of the same bean type; nothing here
     * fills one from the other.
     */
    private List<CarTypeBean> carTypeList;
    private List<VipcarCityBean> cityList;
    private List<CarTypeBean> defaultCarTypeList;

    public AirportInfoBean getAirportInfo() {
        return airportInfo;
    }

    public List<CarTypeBean> getCarTypeList() {
        return carTypeList;
    }

    public List<VipcarCityBean> getCityList() {
        return cityList;
    }

    public List<CarTypeBean> getDefaultCarTypeList() {
        return defaultCarTypeList;
    }

    public void setAirportInfo(AirportInfoBean airportInfo) {
        this.airportInfo = airportInfo;
    }

    public void setCarTypeList(List<CarTypeBean> carTypeList) {
        this.carTypeList = carTypeList;
    }

    public void setCityList(List<VipcarCityBean> cityList) {
        this.cityList = cityList;
    }

    public void setDefaultCarTypeList(List<CarTypeBean> defaultCarTypeList) {
        this.defaultCarTypeList = defaultCarTypeList;
    }
}
