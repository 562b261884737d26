/*
 * Adds a flight number, take date, tips, order number and leastTime to BaseOrderParams. Each
 * accessor just reads or writes its field, with no checks.
 */
package com.lantavo.mvp.model.params;

public class CarParkOrderParams extends BaseOrderParams {
    String flightNo;
    /**
     * leastTime reads 0 until set, and no unit or range is enforced. takeDate is free text that is
     * never parsed as a date.
     */
    long leastTime;
    String orderNo;
    String takeDate;
    String tips;

    public String getFlightNo() {
        return flightNo;
    }

    public long getLeastTime() {
        return leastTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public String getTips() {
        return tips;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setLeastTime(long leastTime) {
        this.leastTime = leastTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
