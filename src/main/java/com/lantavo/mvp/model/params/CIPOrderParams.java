/*
 * Extends the shared order price fields with what a CIP order needs: the airport code and name,
 * cipCode, cipId and a number. Each field has one getter and one setter, and the class is
 * Serializable through its parent.
 */
package com.lantavo.mvp.model.params;

public class CIPOrderParams extends BaseOrderParams {
    private String airportCode;
    private String airportName;
    private String cipCode;
    private String cipId;
    /**
     * This is held as text like every field here, so nothing checks its format when it is set.
     */
    private String number;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getCipCode() {
        return cipCode;
    }

    public String getCipId() {
        return cipId;
    }

    public String getNumber() {
        return number;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setCipCode(String cipCode) {
        this.cipCode = cipCode;
    }

    public void setCipId(String cipId) {
        this.cipId = cipId;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
