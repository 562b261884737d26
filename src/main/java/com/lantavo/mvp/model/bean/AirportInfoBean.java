/*
 * Holds one airport's codes, names, city and country. Serializable with a fixed serialVersionUID,
 * so an instance can go into an Intent or Bundle and be read back whole. Only code and name have
 * setters; the other fields have getters only.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

/**
 * An airport or station from the airport list. It is passed between screens as the "airport" extra.
 */
public class AirportInfoBean implements Serializable {
    /**
     * Fixed so that a serialized copy still reads back after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private int abroad;
    private String cityName;
    private String code;
    private String countryName;
    private String iataCode;
    private String initial;
    private String name;
    private String shortName;
    private int type;

    public int getAbroad() {
        return abroad;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIataCode() {
        return iataCode;
    }

    public String getInitial() {
        return initial;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
