/*
 * Describes one city that the limousine serves: its code and name, a cityAround value, and the
 * list of areas inside it, each area with its own code and name. All members are read-only. The
 * whole tree is Serializable, so it can be passed between screens.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city served by the limousine, with its areas.
 */
public class VipcarCityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cityCode;
    private String cityName;
    private String cityAround;
    private List<AreaBean> areaBeanList;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityAround() {
        return cityAround;
    }

    public List<AreaBean> getAreaBeanList() {
        return areaBeanList;
    }

    /**
     * This nested type must also be Serializable, because areaBeanList is serialized together with
     * the city.
     */
    public static class AreaBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String areaCode;
        private String areaName;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
