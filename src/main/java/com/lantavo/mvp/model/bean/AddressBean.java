/*
 * Holds one top-level address entry together with its child cities, so a picker view can show it:
 * the picker asks getPickerViewText for its label, which returns name, and the cities come from
 * getCityList.
 */
package com.lantavo.mvp.model.bean;

import com.lantavo.pickerview.model.IPickerViewData;

import java.util.List;

public class AddressBean implements IPickerViewData {

    private String name;
    private String international;
    /**
     * The field is named city but its accessor pair uses cityList, so mapping by field name and
     * mapping by bean property name see different keys.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getInternational() {
        return international;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setInternational(String international) {
        this.international = international;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nested city entries carry only a name and, unlike the outer class, do not implement
     * IPickerViewData.
     */
    public static class CityBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
