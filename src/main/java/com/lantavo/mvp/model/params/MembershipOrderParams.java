/*
 * Extends BaseOrderParams with buyer and card-holder contact details, a type, a point count and
 * several flag-like Strings. Each getter returns its field and each setter overwrites it, with no
 * validation, trimming or defaulting, so unset fields read null and pointNum reads 0. The fields
 * hold two name/phone/tel-code triples, one plain and one prefixed with card, and nothing copies
 * one into the other.
 */
package com.lantavo.mvp.model.params;

public class MembershipOrderParams extends BaseOrderParams {
    private String cardTelCode;
    private String cardUserName;
    private String cardUserPhone;
    /**
     * isactivate, self and needPhysicalCard are Strings, not booleans, and no value is parsed or
     * restricted here.
     */
    private String isactivate;
    /**
     * This is the only field here that is not private, so other classes in this package can assign
     * it directly and skip setNeedPhysicalCard.
     */
    String needPhysicalCard;
    /**
     * pointNum is a plain int, so setPointNum stores zero and negative values unchecked.
     */
    private int pointNum;
    private String self;
    private String telCode;
    private String type;
    private String userName;
    private String userPhone;

    public String getCardTelCode() {
        return cardTelCode;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public String getCardUserPhone() {
        return cardUserPhone;
    }

    public String getIsactivate() {
        return isactivate;
    }

    public String getNeedPhysicalCard() {
        return needPhysicalCard;
    }

    public int getPointNum() {
        return pointNum;
    }

    public String getSelf() {
        return self;
    }

    public String getTelCode() {
        return telCode;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setCardTelCode(String cardTelCode) {
        this.cardTelCode = cardTelCode;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public void setCardUserPhone(String cardUserPhone) {
        this.cardUserPhone = cardUserPhone;
    }

    public void setIsactivate(String isactivate) {
        this.isactivate = isactivate;
    }

    public void setNeedPhysicalCard(String needPhysicalCard) {
        this.needPhysicalCard = needPhysicalCard;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
