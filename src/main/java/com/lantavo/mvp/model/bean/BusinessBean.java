/*
 * Holds one label's background, border and text colours and its font string. Every field is
 * writable, so a label can be built in code as well as read from data.
 */
package com.lantavo.mvp.model.bean;

/**
 * One label drawn by LabelScrollViews; the colours are strings such as "#FFFFFF".
 */
public class BusinessBean {
    /**
     * The colours are kept as text, and nothing here checks their format.
     */
    private String bgColor;
    private String borderColor;
    private String font;
    private String fontColor;

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getFont() {
        return font;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
