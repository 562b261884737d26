/*
 * Id, name, phone and telephone code of one contact, all readable and writable. Serializable with
 * a fixed serialVersionUID, so the object can go into an Intent extra and be read back on the next
 * screen.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;

/**
 * A saved contact (friend) of the user. It is passed between screens as the "contactBean" extra.
 */
public class ContactBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String phone;
    /**
     * Kept apart from phone; nothing here joins the two.
     */
    private String telCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }
}
