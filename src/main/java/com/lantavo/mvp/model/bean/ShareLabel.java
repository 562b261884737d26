/*
 * Holds one share label: an id, its text and a selection flag kept as a String, so selected state
 * must be compared as text rather than as a boolean.
 */
package com.lantavo.mvp.model.bean;

public class ShareLabel {
    private String id;
    private String text;
    private String isSelect;

    public String getId() {
        return id;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getText() {
        return text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setText(String text) {
        this.text = text;
    }
}
