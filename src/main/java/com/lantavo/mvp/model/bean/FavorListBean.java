/*
 * Plain label and value pair with two extra Strings, flashId and flashDiscount; every field is
 * unchecked, and unlike several sibling beans this class does not implement Serializable.
 */
package com.lantavo.mvp.model.bean;

public class FavorListBean {

    private String label;
    private String value;
    private String flashId;
    private String flashDiscount;

    public String getFlashDiscount() {
        return flashDiscount;
    }

    public String getFlashId() {
        return flashId;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setFlashDiscount(String flashDiscount) {
        this.flashDiscount = flashDiscount;
    }

    public void setFlashId(String flashId) {
        this.flashId = flashId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
