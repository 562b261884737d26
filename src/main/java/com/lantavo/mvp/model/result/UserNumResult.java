/*
 * Holds a set of user counts and a state value, every one stored as a String with no parsing or
 * validation.
 */
package com.lantavo.mvp.model.result;

public class UserNumResult {

    /**
     * Text, not a number, and the same holds for each count field below. A caller computing with
     * it must parse it: Integer.parseInt("3") gives 3, while null or non-numeric text throws
     * NumberFormatException.
     */
    private String unreadMsgNum;// 未读消息数
    private String cardNum;	// 卡数量
    private String collectNum;//	收藏列表数量
    /**
     * Stored as free text, and no set of allowed states is enforced here.
     */
    private String state;//	会员状态
    private String recordNum;//	权益记录数量
    private String unPassNum;//	未通过审核的卡数量
    private String unPayNum;//	未支付的订单数量

    public String getUnreadMsgNum() {
        return unreadMsgNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getState() {
        return state;
    }

    public String getRecordNum() {
        return recordNum;
    }

    public String getUnPassNum() {
        return unPassNum;
    }

    public String getUnPayNum() {
        return unPayNum;
    }

    /**
     * Values are stored as given, so a negative or empty string passes through unchanged.
     */
    public void setUnreadMsgNum(String unreadMsgNum) {
        this.unreadMsgNum = unreadMsgNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRecordNum(String recordNum) {
        this.recordNum = recordNum;
    }

    public void setUnPassNum(String unPassNum) {
        this.unPassNum = unPassNum;
    }

    public void setUnPayNum(String unPayNum) {
        this.unPayNum = unPayNum;
    }
}
