/*
 * Holds the values for an order on top of BaseOrderParams: airport, city and address, flight
 * number, service date, contact name, phone and tel code, party size, a supplier choice and two
 * save flags. Accessors are plain field reads and writes with no checks, so unset Strings read
 * null, ints read 0 and booleans read false. toString builds a one-line text dump of most of the
 * fields.
 */
package com.lantavo.mvp.model.params;

import java.io.Serializable;

public class VipcarOrderParams extends BaseOrderParams implements Serializable {
    /**
     * abroad and type are ints, not Strings or enums, so any number is accepted. The code gives 0
     * no meaning beyond being the default.
     */
    int abroad;
    String addressDetail;
    String addressName;
    String airportCode;
    String airportName;
    String carTypeDisp;
    String cityName;
    String flightNum;
    /**
     * litmit is an int that defaults to 0 and has no bound. Its getter and setter keep the litmit
     * spelling, so any code that finds it by property name must use that spelling.
     */
    int litmit;
    String name;
    String note;
    /**
     * personNum is not range-checked, so 0 or a negative count is stored as given.
     */
    int personNum;
    String phone;
    /**
     * Both save flags start false and stay off unless setSaveAddress or setSaveContact is called
     * with true.
     */
    boolean saveAddress;
    boolean saveContact;
    String serviceDate;
    /**
     * suppilerChoose and its label are set independently, and nothing keeps the label matched to
     * the choice.
     */
    String suppilerChoose;
    String suppilerChooseLabel;
    String telCode;
    int type;

    public int getAbroad() {
        return abroad;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getCarTypeDisp() {
        return carTypeDisp;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public int getLitmit() {
        return litmit;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public int getPersonNum() {
        return personNum;
    }

    public String getPhone() {
        return phone;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getSuppilerChoose() {
        return suppilerChoose;
    }

    public String getSuppilerChooseLabel() {
        return suppilerChooseLabel;
    }

    public String getTelCode() {
        return telCode;
    }

    public int getType() {
        return type;
    }

    public boolean isSaveAddress() {
        return saveAddress;
    }

    public boolean isSaveContact() {
        return saveContact;
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setCarTypeDisp(String carTypeDisp) {
        this.carTypeDisp = carTypeDisp;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public void setLitmit(int litmit) {
        this.litmit = litmit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSaveAddress(boolean saveAddress) {
        this.saveAddress = saveAddress;
    }

    public void setSaveContact(boolean saveContact) {
        this.saveContact = saveContact;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setSuppilerChoose(String suppilerChoose) {
        this.suppilerChoose = suppilerChoose;
    }

    public void setSuppilerChooseLabel(String suppilerChooseLabel) {
        this.suppilerChooseLabel = suppilerChooseLabel;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints Strings inside single quotes and ints and booleans bare, so an unset String shows as
     * flightNum='null'. It leaves out suppilerChoose and suppilerChooseLabel. It does not call
     * super.toString, so nothing from BaseOrderParams appears.
     */
    @Override
    public String toString() {
        return "VipcarOrderParams{" +
                "airportName='" + airportName + '\'' +
                ", airportCode='" + airportCode + '\'' +
                ", flightNum='" + flightNum + '\'' +
                ", cityName='" + cityName + '\'' +
                ", abroad=" + abroad +
                ", addressName='" + addressName + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", serviceDate='" + serviceDate + '\'' +
                ", carTypeDisp='" + carTypeDisp + '\'' +
                ", litmit=" + litmit +
                ", type=" + type +
                ", personNum=" + personNum +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", telCode='" + telCode + '\'' +
                ", note='" + note + '\'' +
                ", saveAddress=" + saveAddress +
                "', saveContact=" + saveContact +
                '}';
    }
}
