/*
 * Serializable snapshot of one card. Two boolean switches control optional point detail and
 * consume-button display, and the remaining fields hold card identity, point balances, status and
 * texts. Most texts come in pairs, a default field and an _en field; callers pick one per
 * language, and the bean never picks. All accessors are plain, with no checks or derived values.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the derived id and breaks reading
 * older serialized cards.
 */
public class DragonCardBean implements Serializable {

    /**
     * 是否显示积分累加
     */
    private boolean pointDetail;

    /**
     * 是否显示龙腾积分消耗按钮
     */
    private boolean showDragonConsumeButton;

    /**
     * addPoint and the other point counts (agentPointNum, buyPointNum, partnerPoint, pointnum,
     * p_pointnum) are Strings, so summing or comparing them needs parsing and a guard for null or
     * empty values.
     */
    private String addPoint;
    private String agentName;
    private String agentName_en;
    private String agentPointNum;
    private String buyPointNum;
    /**
     * An int code whose text lives in cardTypeDesc and cardTypeDesc_en; nothing here maps one to
     * the other, and an unset cardType reads 0.
     */
    private int cardType;
    private String cardTypeDesc;
    private String cardTypeDesc_en;
    private String chineseName;
    private String dragoncode;
    private String englishName;
    private String partnerPoint;
    /**
     * pointnum and p_pointnum are separate fields with separate accessors; setting one never
     * touches the other.
     */
    private String pointnum;
    /**
     * Holds only the String value; no image is built from it here.
     */
    private String qrcode;
    /**
     * Follows the same code-plus-text pattern as cardType, but statusText has no _en counterpart,
     * and an unset status reads 0.
     */
    private int status;
    private String statusText;
    private String tips;
    private String tips_en;
    /**
     * Both date texts are plain Strings with no parsing, so the default and _en versions may
     * disagree and must be set together.
     */
    private String validDate;
    private String validDate_en;
    private String p_pointnum;

    /**
     * The boolean accessors use the is prefix, so bean-style mapping names these properties
     * pointDetail and showDragonConsumeButton; both read false when never set.
     */
    public boolean isPointDetail() {
        return pointDetail;
    }

    public void setPointDetail(boolean pointDetail) {
        this.pointDetail = pointDetail;
    }

    public String getP_pointnum() {
        return p_pointnum;
    }

    public void setP_pointnum(String p_pointnum) {
        this.p_pointnum = p_pointnum;
    }

    public boolean isShowDragonConsumeButton() {
        return showDragonConsumeButton;
    }

    public void setShowDragonConsumeButton(boolean showDragonConsumeButton) {
        this.showDragonConsumeButton = showDragonConsumeButton;
    }

    public String getAddPoint() {
        return addPoint;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentName_en() {
        return agentName_en;
    }

    public String getAgentPointNum() {
        return agentPointNum;
    }

    public String getBuyPointNum() {
        return buyPointNum;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardTypeDesc() {
        return cardTypeDesc;
    }

    public String getCardTypeDesc_en() {
        return cardTypeDesc_en;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getDragoncode() {
        return dragoncode;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getPartnerPoint() {
        return partnerPoint;
    }

    public String getPointnum() {
        return pointnum;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTips() {
        return tips;
    }

    public String getTips_en() {
        return tips_en;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getValidDate_en() {
        return validDate_en;
    }

    public void setAddPoint(String addPoint) {
        this.addPoint = addPoint;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentName_en(String agentName_en) {
        this.agentName_en = agentName_en;
    }

    public void setAgentPointNum(String agentPointNum) {
        this.agentPointNum = agentPointNum;
    }

    public void setBuyPointNum(String buyPointNum) {
        this.buyPointNum = buyPointNum;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeDesc(String cardTypeDesc) {
        this.cardTypeDesc = cardTypeDesc;
    }

    public void setCardTypeDesc_en(String cardTypeDesc_en) {
        this.cardTypeDesc_en = cardTypeDesc_en;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setDragoncode(String dragoncode) {
        this.dragoncode = dragoncode;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setPartnerPoint(String partnerPoint) {
        this.partnerPoint = partnerPoint;
    }

    public void setPointnum(String pointnum) {
        this.pointnum = pointnum;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTips_en(String tips_en) {
        this.tips_en = tips_en;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setValidDate_en(String validDate_en) {
        this.validDate_en = validDate_en;
    }
}
