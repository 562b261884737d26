/*
 * Describes one benefit: its name, value, status, agent, date text, payment type and password
 * flag, all kept as strings. Most fields have setters, so an entry can be built or changed in
 * code.
 */
package com.lantavo.mvp.model.bean;

public class EquityBean {
    private String agentName;
    private String dateDesc;
    private String name;
    private String needPwd;
    private String payType;
    /**
     * A string here, unlike the int status of RestaurantCouponBean.
     */
    private String status;
    private String userAgentId;
    private String value;

    public String getAgentName() {
        return agentName;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public String getName() {
        return name;
    }

    public String getNeedPwd() {
        return needPwd;
    }

    public String getPayType() {
        return payType;
    }

    public String getStatus() {
        return status;
    }

    public String getUserAgentId() {
        return userAgentId;
    }

    public String getValue() {
        return value;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserAgentId(String userAgentId) {
        this.userAgentId = userAgentId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
