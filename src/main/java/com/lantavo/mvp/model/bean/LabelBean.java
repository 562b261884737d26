/*
 * Holds only the label text, with a getter and no setter.
 */
package com.lantavo.mvp.model.bean;

/**
 * One short label shown with a pay type, e.g. an offer of that channel.
 */
public class LabelBean {

    private String label;

    public String getLabel() {
        return label;
    }
}
