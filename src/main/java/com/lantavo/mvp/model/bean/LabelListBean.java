/*
 * Holds one label's name and colour as raw Strings; the accessors keep the underscored names, so
 * bean-style mapping sees label_color and label_name.
 */
package com.lantavo.mvp.model.bean;

public class LabelListBean {

    private String label_color;
    private String label_name;

    public String getLabel_color() {
        return label_color;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }
}
