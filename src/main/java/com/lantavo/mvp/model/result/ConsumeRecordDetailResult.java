/*
 * Holds the full detail of one consumption record. It gives names for the product, airport,
 * lounge, restaurant and agent; the dragonCard, order and transsequNo numbers; the time; person
 * and partner counts; points; and the price as price, couponPrice and actualPrice. Every field is
 * a String, amounts and counts included. Callers must parse before any sum or comparison and must
 * handle null for fields a record lacks.
 */
package com.lantavo.mvp.model.result;

public class ConsumeRecordDetailResult {
    /**
     * Amounts stay text. Comparing them as strings puts "100" before "20", so parse them to
     * numbers first.
     */
    private String actualPrice;
    private String agentName;
    private String airportName;
    private String consumeTime;
    private String couponPrice;
    private String dragonCard;
    private String imgUrl;
    private String info;
    private String loungeName;
    private String name;
    private String orderCode;
    /**
     * partnerCount and personCount are separate strings. Integer.parseInt throws on an empty one,
     * so check before parsing.
     */
    private String partnerCount;
    private String personCount;
    private String point;
    private String price;
    private String remark;
    private String restaurantName;
    private String transsequNo;
    private String type;

    public String getActualPrice() {
        return actualPrice;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getDragonCard() {
        return dragonCard;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getLoungeName() {
        return loungeName;
    }

    public String getName() {
        return name;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPartnerCount() {
        return partnerCount;
    }

    public String getPersonCount() {
        return personCount;
    }

    public String getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getTranssequNo() {
        return transsequNo;
    }

    public String getType() {
        return type;
    }
}
