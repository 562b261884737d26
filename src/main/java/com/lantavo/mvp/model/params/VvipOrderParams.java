/*
 * Carries the values chosen for an order on top of BaseOrderParams: airport and city identifiers,
 * address and position text, service type, date and codes, an attached CarTypeBean, contact
 * details, limit and price description fields, and a journey start and end. Nearly every member is
 * a plain getter or setter over a private field. getPhone is the exception, because it trims the
 * stored phone as it reads it. The class is Serializable with a fixed version id, and toString
 * renders a long one-line dump of most fields under the label VvipInfo.
 */
package com.lantavo.mvp.model.params;

import com.lantavo.mvp.model.bean.CarTypeBean;

import app.util.StringUtils;

import java.io.Serializable;

public class VvipOrderParams extends BaseOrderParams implements Serializable {
    /**
     * Pinned to 1L so the serialized form keeps the same id when members change. With it
     * unchanged, adding or removing fields still lets old data load, and missing fields are left
     * at their defaults. Changing this value makes previously serialized instances fail to load
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String abroadType;
    private String address;
    private String addressDetail;
    private String airportCode;
    /**
     * airportId, airportCode, airportName and airportShortName are set separately. Nothing here
     * derives one from another or checks that they match.
     */
    private String airportId;
    private String airportName;
    private String airportShortName;
    private String airportType;
    private String areaCode;
    private String areaType;
    /**
     * batchMoney is text, so no arithmetic or rounding happens in this class. batchMoneyDesc is a
     * separate String that nothing keeps in step with it.
     */
    private String batchMoney;
    private String batchMoneyDesc;
    /**
     * car is the only non-String object field. Java serialization of this class succeeds only if
     * the CarTypeBean held here, when not null, is itself serializable. Otherwise writeObject
     * throws NotSerializableException.
     */
    private CarTypeBean car;
    private String carBoxNo;
    private String carLimitTime;
    private String carTypeDesc;
    private String cityCode;
    private String cityName;
    private String endPlace;
    private String flightNum;
    /**
     * journeyDate and serviceDate are free text; no date parsing or ordering check is done.
     */
    private String journeyDate;
    /**
     * lat and lng are Strings, so no numeric parsing or range check happens here and an unparsable
     * value is stored as given.
     */
    private String lat;
    private String lng;
    private String mode;
    private String name;
    private String note;
    private String number;
    private String otherServiceClazz;
    private String otherServiceCodes;
    private String otherServiceNames;
    private String phone;
    /**
     * saveContact starts false and is the only boolean field.
     */
    private boolean saveContact;
    /**
     * serviceCodes and the three otherService fields (codes, names and clazz) are separate
     * Strings. No code here splits them or keeps the three other-service fields aligned.
     */
    private String serviceCodes;
    private String serviceDate;
    private String serviceType;
    private String serviceTypeId;
    private String startPlace;
    private String telCode;
    private String type;
    private String vvipCode;
    private String vvipDes;
    private String vvipId;
    private String vvipLimitTime;
    private String vvipName;
    private String vvipNameDes;
    private String vvipPriceDes;
    /**
     * This is the only field with an initializer. 0 equals int's default, so a new instance
     * reports 0 until setLimitNumber runs. Unlike carLimitTime and vvipLimitTime, it is an int
     * rather than text.
     */
    private int limitNumber = 0;

    public String getAbroadType() {
        return abroadType;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAirportCode() {
        return airportCode;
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

    public String getAreaCode() {
        return areaCode;
    }

    public String getBatchMoney() {
        return batchMoney;
    }

    public String getBatchMoneyDesc() {
        return batchMoneyDesc;
    }

    public CarTypeBean getCar() {
        return car;
    }

    public String getCarBoxNo() {
        return carBoxNo;
    }

    public String getCarLimitTime() {
        return carLimitTime;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getLat() {
        return lat;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public String getLng() {
        return lng;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getNumber() {
        return number;
    }

    public String getOtherServiceClazz() {
        return otherServiceClazz;
    }

    public String getOtherServiceCodes() {
        return otherServiceCodes;
    }

    public String getOtherServiceNames() {
        return otherServiceNames;
    }

    /**
     * Unlike the other getters, this one writes state. When StringUtils.isEmpty reports the phone
     * as not empty, the field is replaced by its trimmed form before it is returned. For example,
     * after setPhone("  5550100 ") the first call stores and returns "5550100", and later calls
     * and toString see the trimmed value.
     */
    public String getPhone() {
        if (!StringUtils.isEmpty(phone)) {
            phone = phone.trim();
        }
        return phone;
    }

    public String getServiceCodes() {
        return serviceCodes;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getTelCode() {
        return telCode;
    }

    public String getType() {
        return type;
    }

    public String getVvipCode() {
        return vvipCode;
    }

    public String getVvipDes() {
        return vvipDes;
    }

    public String getVvipId() {
        return vvipId;
    }

    public String getVvipLimitTime() {
        return vvipLimitTime;
    }

    public String getVvipName() {
        return vvipName;
    }

    public String getVvipNameDes() {
        return vvipNameDes;
    }

    public String getVvipPriceDes() {
        return vvipPriceDes;
    }

    public boolean isSaveContact() {
        return saveContact;
    }

    public void setAbroadType(String abroadType) {
        this.abroadType = abroadType;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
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

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBatchMoney(String batchMoney) {
        this.batchMoney = batchMoney;
    }

    public void setBatchMoneyDesc(String batchMoneyDesc) {
        this.batchMoneyDesc = batchMoneyDesc;
    }

    /**
     * Keeps the reference passed in, not a copy, so later changes to that CarTypeBean show up
     * through getCar and toString.
     */
    public void setCar(CarTypeBean carTypeBean) {
        this.car = carTypeBean;
    }

    public void setCarBoxNo(String carBoxNo) {
        this.carBoxNo = carBoxNo;
    }


    public void setCarLimitTime(String carLimitTime) {
        this.carLimitTime = carLimitTime;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOtherServiceClazz(String otherServiceClazz) {
        this.otherServiceClazz = otherServiceClazz;
    }

    public void setOtherServiceCodes(String otherServiceCodes) {
        this.otherServiceCodes = otherServiceCodes;
    }

    public void setOtherServiceNames(String otherServiceNames) {
        this.otherServiceNames = otherServiceNames;
    }

    /**
     * Stores the phone exactly as given; trimming happens only later, inside getPhone.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSaveContact(boolean saveContact) {
        this.saveContact = saveContact;
    }

    public void setServiceCodes(String serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVvipCode(String vvipCode) {
        this.vvipCode = vvipCode;
    }

    public void setVvipDes(String vvipDes) {
        this.vvipDes = vvipDes;
    }

    public void setVvipId(String vvipId) {
        this.vvipId = vvipId;
    }

    public void setVvipLimitTime(String vvipLimitTime) {
        this.vvipLimitTime = vvipLimitTime;
    }

    public void setVvipName(String vvipName) {
        this.vvipName = vvipName;
    }

    public void setVvipNameDes(String vvipNameDes) {
        this.vvipNameDes = vvipNameDes;
    }

    public void setVvipPriceDes(String vvipPriceDes) {
        this.vvipPriceDes = vvipPriceDes;
    }

    /**
     * Reads fields directly rather than through getters, so phone appears untrimmed until getPhone
     * has been called once. Strings are wrapped in single quotes except mode and abroadType, which
     * are printed bare. A null there shows as mode=null and cannot be told apart from the text
     * null.
     */
    @Override
    public String toString() {
        // Leaves out address, addressDetail, airportShortName, airportType, areaCode, carBoxNo,
        // cityCode, lat, lng, telCode and all BaseOrderParams state. It prints car through its own
        // toString, or as null.
        return "VvipInfo{airportId='" + this.airportId + '\'' + ", airportCode='" + this.airportCode + '\'' + ", type='" + this.type + '\'' + ", mode=" + this.mode + ", abroadType=" + this.abroadType + ", vvipId='" + this.vvipId + '\'' + ", vvipCode='" + this.vvipCode + '\'' + ", vvipName='" + this.vvipName + '\'' + ", vvipNameDes='" + this.vvipNameDes + '\'' + ", vvipDes='" + this.vvipDes + '\'' + ", vvipLimitTime='" + this.vvipLimitTime + '\'' + ", vvipPriceDes='" + this.vvipPriceDes + '\'' + ", batchMoney='" + this.batchMoney + '\'' + ", batchMoneyDesc='" + this.batchMoneyDesc + '\'' + ", carTypeDesc='" + this.carTypeDesc + '\'' + ", areaType='" + this.areaType + '\'' + ", carLimitTime='" + this.carLimitTime + '\'' + ", limitNumber=" + this.limitNumber + ", otherServiceCodes='" + this.otherServiceCodes + '\'' + ", otherServiceNames='" + this.otherServiceNames + '\'' + ", otherServiceClazz='" + this.otherServiceClazz + '\'' + ", cityName='" + this.cityName + '\'' + ", serviceType='" + this.serviceType + '\'' + ", serviceTypeId='" + this.serviceTypeId + '\'' + ", serviceDate='" + this.serviceDate + '\'' + ", flightNum='" + this.flightNum + '\'' + ", name='" + this.name + '\'' + ", phone='" + this.phone + '\'' + ", number='" + this.number + '\'' + ", note='" + this.note + '\'' + ", saveContact=" + this.saveContact + ", journeyDate='" + this.journeyDate + '\'' + ", startPlace='" + this.startPlace + '\'' + ", endPlace='" + this.endPlace + '\'' + ", serviceCodes='" + this.serviceCodes + '\'' + ", airportName='" + this.airportName + '\'' + ", car=" + this.car + '}';
    }
}
