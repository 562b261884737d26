/*
 * Serializable record of one flight: departure and arrival airports, cities, codes and terminals,
 * schedule dates and times, gate and baggage details, live status and follow state. Every member
 * is a field with a plain accessor pair and no logic, so nothing is parsed, validated or kept
 * consistent between related fields. flightCategory and flightCategoryDesc are declared after the
 * accessors at the end of the class, which Java allows, and they behave like the rest.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived id depends on every field, including the two at
 * the bottom; changing any field breaks reading previously serialized FlightBean objects.
 */
public class FlightBean implements Serializable {

    /**
     * 默认机场
     */
    private String defaultAirport;

    /**
     * 离港机场
     */
    private String deptAirportName;

    /**
     * 抵达机场
     */
    private String arrAirportName;

    /**
     * 航空公司
     */
    private String flightCompany;

    /**
     * 出发时间
     */
    private String deptTime;

    /**
     * 抵达时间
     */
    private String arrTime;

    /**
     * 登机口
     */
    private String boardingGate;

    /**
     * 航班信息id
     */
    private String flightInfoId;

    /**
     * 离港城市
     */
    private String deptCity;

    /**
     * 抵达城市
     */
    private String arrCity;

    /**
     * 航班信息对应的id
     */
    private int id;

    /**
     * 离港日期
     */
    private String deptDate;

    /**
     * 抵达日期
     */
    private String arrDate;

    /**
     * 航班关注状态
     */
    private int focused;

    /**
     * 航班关注状态描述
     */
    private String focusDesc;

    /**
     * identity and identityStr are set independently; nothing derives the text from the value.
     */
    private String identity;

    private String identityStr;

    /**
     * 航班日期
     */
    private String flightDate;

    /**
     * 航班起飞的时间
     */
    private String deptDateTime;

    /**
     * 航班抵达的时间
     */
    private String arrDateTime;

    /**
     * 到达航站楼
     */
    private String terminalArrive;

    /**
     * 出发航站楼
     */
    private String terminalDepart;


    /**
     * 公共航班代码
     */
    private String flightNo;


    /**
     * 行李转盘号码
     */
    private String BaggageId;

    /**
     * 与起飞时间的间隔时间
     */
    private String disOfDeptTime;

    /**
     * 航班当前状态
     */
    private String currentStatus;

    /**
     * 航班当前状态码
     */
    private String currentStatusCode;
    /**
     * 离港机场代码
     */
    private String deptCode;
    /**
     * 目标机场代码
     */
    private String arrCode;

    /**
     * Short and full names for both ends sit alongside deptAirportName and arrAirportName as
     * separate Strings, so one being filled never implies the others are.
     */
    private String deptShortName;

    private String arrShortName;

    private String deptFullName;

    private String arrFullName;

    /**
     * Separate from flightDate; no conversion between the two happens here.
     */
    private String stdFlightDate;

    private String remarks;

    /**
     * Stored as a raw String with no fixed set of values enforced in this class.
     */
    private String timeType;

    /**
     * The IATA codes are kept apart from deptCode and arrCode; the two pairs can differ, and
     * neither is checked.
     */
    private String deptIataCode;
    private String arrIataCode;

    public String getArrAirportName() {
        return arrAirportName;
    }

    public String getArrCity() {
        return arrCity;
    }

    public String getArrCode() {
        return arrCode;
    }

    /**
     * Dates and times for each end (date, time and date-time) are independent Strings; setting one
     * never updates another, so callers keep them consistent.
     */
    public String getArrDate() {
        return arrDate;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    public String getArrFullName() {
        return arrFullName;
    }

    public String getArrIataCode() {
        return arrIataCode;
    }

    public String getArrShortName() {
        return arrShortName;
    }

    public String getArrTime() {
        return arrTime;
    }

    /**
     * The field BaggageId starts with a capital letter while the accessors are named BaggageId in
     * bean form, so field-based mapping sees BaggageId and property-based mapping sees baggageId.
     */
    public String getBaggageId() {
        return BaggageId;
    }

    public String getBoardingGate() {
        return boardingGate;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    /**
     * The status code and status text are stored separately; nothing here maps a code to its text.
     */
    public String getCurrentStatusCode() {
        return currentStatusCode;
    }

    public String getDefaultAirport() {
        return defaultAirport;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public String getDeptCity() {
        return deptCity;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public String getDeptDateTime() {
        return deptDateTime;
    }

    public String getDeptFullName() {
        return deptFullName;
    }

    public String getDeptIataCode() {
        return deptIataCode;
    }

    public String getDeptShortName() {
        return deptShortName;
    }

    public String getDeptTime() {
        return deptTime;
    }

    /**
     * Not computed from deptDateTime here; it returns whatever String was last set.
     */
    public String getDisOfDeptTime() {
        return disOfDeptTime;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightInfoId() {
        return flightInfoId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getFocusDesc() {
        return focusDesc;
    }

    /**
     * The accessor pair is spelled Focusd while the field is focused, so bean-style mapping
     * exposes a property named focusd; renaming either side changes which key is read or written.
     * An unset value reads 0.
     */
    public int getFocusd() {
        return focused;
    }

    /**
     * The int id returns 0 when never set, while flightInfoId is a String that can be null; the
     * two are not linked.
     */
    public int getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIdentityStr() {
        return identityStr;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStdFlightDate() {
        return stdFlightDate;
    }

    public String getTerminalArrive() {
        return terminalArrive;
    }

    public String getTerminalDepart() {
        return terminalDepart;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setArrAirportName(String arrAirportName) {
        this.arrAirportName = arrAirportName;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public void setArrDateTime(String arrDateTime) {
        this.arrDateTime = arrDateTime;
    }

    public void setArrFullName(String arrFullName) {
        this.arrFullName = arrFullName;
    }

    public void setArrIataCode(String arrIataCode) {
        this.arrIataCode = arrIataCode;
    }

    public void setArrShortName(String arrShortName) {
        this.arrShortName = arrShortName;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public void setBaggageId(String baggageId) {
        // The parameter baggageId differs from the field BaggageId only in case, so this
        // assignment reaches the field without needing this.
        BaggageId = baggageId;
    }

    public void setBoardingGate(String boardingGate) {
        this.boardingGate = boardingGate;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCurrentStatusCode(String currentStatusCode) {
        this.currentStatusCode = currentStatusCode;
    }

    public void setDefaultAirport(String defaultAirport) {
        this.defaultAirport = defaultAirport;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public void setDeptCity(String deptCity) {
        this.deptCity = deptCity;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public void setDeptDateTime(String deptDateTime) {
        this.deptDateTime = deptDateTime;
    }

    public void setDeptFullName(String deptFullName) {
        this.deptFullName = deptFullName;
    }

    public void setDeptIataCode(String deptIataCode) {
        this.deptIataCode = deptIataCode;
    }

    public void setDeptShortName(String deptShortName) {
        this.deptShortName = deptShortName;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public void setDisOfDeptTime(String disOfDeptTime) {
        this.disOfDeptTime = disOfDeptTime;
    }

    /**
     * Writes a field declared at the end of the class; field placement doesn't affect these
     * accessors.
     */
    public void setFlightCategory(String flightCategory) {
        this.flightCategory = flightCategory;
    }

    public String getFlightCategory() {
        return flightCategory;
    }

    public void setFlightCategoryDesc(String flightCategoryDesc) {
        this.flightCategoryDesc = flightCategoryDesc;
    }

    public String getFlightCategoryDesc() {
        return flightCategoryDesc;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightInfoId(String flightInfoId) {
        this.flightInfoId = flightInfoId;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFocusDesc(String focusDesc) {
        this.focusDesc = focusDesc;
    }

    public void setFocusd(int focused) {
        this.focused = focused;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentityStr(String identityStr) {
        this.identityStr = identityStr;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStdFlightDate(String stdFlightDate) {
        this.stdFlightDate = stdFlightDate;
    }

    public void setTerminalArrive(String terminalArrive) {
        this.terminalArrive = terminalArrive;
    }

    public void setTerminalDepart(String terminalDepart) {
        this.terminalDepart = terminalDepart;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    /**
     * Declared after all the methods; like the other fields, it stays null until its setter is
     * called.
     */
    private String flightCategory;

    private String flightCategoryDesc;


}
