/*
 * Carries only a tag's display name, read through getName.
 */
package com.lantavo.mvp.model.bean;

/**
 * A label of a product.
 */
public class TagListBean {

    private String name;

    public String getName() {
        return name;
    }
}
