/*
 * Adds to the shared order fields what a donation order carries: dragoncode, name, phone, telCode,
 * payType, payMoney and a point count. Only point is numeric. The other fields, including
 * payMoney, are strings stored unchanged, and the class is Serializable through BaseOrderParams.
 */
package com.lantavo.mvp.model.params;

public class DonateOrderParams extends BaseOrderParams {
    private String dragoncode;
    private String name;
    /**
     * The amount is text here, separate from the double price inherited from the parent. The two
     * are not kept in step by this class.
     */
    private String payMoney;
    private String payType;
    private String phone;
    /**
     * This is a primitive int, so an order whose point was never set reads 0, not null.
     */
    private int point;
    /**
     * telCode is stored apart from phone, so the full number is built from both wherever it is
     * needed.
     */
    private String telCode;

    public String getDragoncode() {
        return dragoncode;
    }

    public String getName() {
        return name;
    }

    public String getPayType() {
        return payType;
    }

    public String getPhone() {
        return phone;
    }

    public int getPoint() {
        return point;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setDragoncode(String dragoncode) {
        this.dragoncode = dragoncode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }
}
