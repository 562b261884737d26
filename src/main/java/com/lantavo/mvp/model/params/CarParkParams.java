/*
 * Collects the fields of a car park booking. These are the airport and terminal; the park, item
 * and cost ids; the park date; the plate number; the departing flight; a remark; and the contact's
 * name and phone. Setters store each value exactly as given, with no trimming or validation, so
 * null and empty strings are accepted. Unlike the order params, this class does not extend
 * BaseOrderParams and is not Serializable. It therefore cannot be put into an Intent as a
 * Serializable extra as it is.
 */
package com.lantavo.mvp.model.params;

public class CarParkParams {
    private String airportCode;
    /**
     * airportId is kept apart from airportCode, and both are set separately, so a caller must fill
     * each one it needs.
     */
    private String airportId;
    private String airportName;
    private String costId;
    private String itemCode;
    private String parkCode;
    /**
     * The date is plain text in whatever format the caller writes. The code that sets it and the
     * code that reads it must agree on that format.
     */
    private String parkDate;
    private String parkId;
    /**
     * The plate is stored as typed, so any case or spacing rules must be applied before calling
     * setPlateNumber.
     */
    private String plateNumber;
    private String remark;
    private String startFlight;
    private String terminalCode;
    private String terminalName;
    private String userName;
    /**
     * The contact phone is a String, so leading zeros and a plus sign survive unchanged.
     */
    private String userPhone;

    public String getAirportCode() {
        return airportCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getParkCode() {
        return parkCode;
    }

    public String getParkDate() {
        return parkDate;
    }

    public String getParkId() {
        return parkId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartFlight() {
        return startFlight;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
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

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setParkDate(String parkDate) {
        this.parkDate = parkDate;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartFlight(String startFlight) {
        this.startFlight = startFlight;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
