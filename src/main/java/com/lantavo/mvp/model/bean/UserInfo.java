/*
 * Holds a user's profile and session data as a flat set of strings, including flags, contact
 * details and a session id. Each accessor reads or writes one field with no parsing, validation or
 * defaults, so any unset field is null.
 */
package com.lantavo.mvp.model.bean;

public class UserInfo {
    private String userId;
    /**
     * address and internationalAddress are separate fields, and neither getter falls back to the
     * other.
     */
    private String address;
    private String internationalAddress;
    /**
     * birthday is text, so any date formatting or comparison happens outside this class.
     */
    private String birthday;
    private String education;
    /**
     * head and userUploadImg are separate strings, with no fallback from one to the other.
     */
    private String head;
    private String realname;
    private String sex;
    private String travelFrequency;
    /**
     * username and realname are independent, and getUsername returns null when unset even if
     * realname is set.
     */
    private String username;
    /**
     * agreementFlag and hasPwd are flags stored as strings, so checks against them must be string
     * comparisons that also handle null.
     */
    private String agreementFlag;
    private String hasPwd;
    /**
     * sessionId sits in the same object as the profile fields. toString is not overridden, so
     * printing the object shows only its class and hash, not these values.
     */
    private String sessionId;
    private String phone;
    /**
     * phone and telCode are stored separately, and nothing here combines them.
     */
    private String telCode;
    private String userUploadImg;
    private String email;
    /**
     * userType and userTypeText are set independently, so changing userType does not update the
     * text.
     */
    private String userType;
    private String userTypeText;

    public String getAddress() {
        return address;
    }

    public String getAgreementFlag() {
        return agreementFlag;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    public String getHasPwd() {
        return hasPwd;
    }

    public String getHead() {
        return head;
    }

    public String getInternationalAddress() {
        return internationalAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSex() {
        return sex;
    }

    public String getTelCode() {
        return telCode;
    }

    public String getTravelFrequency() {
        return travelFrequency;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeText() {
        return userTypeText;
    }

    public String getUserUploadImg() {
        return userUploadImg;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgreementFlag(String agreementFlag) {
        this.agreementFlag = agreementFlag;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasPwd(String hasPwd) {
        this.hasPwd = hasPwd;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setInternationalAddress(String internationalAddress) {
        this.internationalAddress = internationalAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public void setTravelFrequency(String travelFrequency) {
        this.travelFrequency = travelFrequency;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserTypeText(String userTypeText) {
        this.userTypeText = userTypeText;
    }

    public void setUserUploadImg(String userUploadImg) {
        this.userUploadImg = userUploadImg;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
