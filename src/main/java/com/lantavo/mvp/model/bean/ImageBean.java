/*
 * Holds one image link, readable and writable.
 */
package com.lantavo.mvp.model.bean;

public class ImageBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
