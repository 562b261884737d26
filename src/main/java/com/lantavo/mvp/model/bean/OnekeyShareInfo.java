/*
 * Fields are set one by one before sharing, and the image can be given either as a link or as a
 * Bitmap.
 */
package com.lantavo.mvp.model.bean;

import android.graphics.Bitmap;

/**
 * 一个分享平台的分享内容
 */
public class OnekeyShareInfo {

    private String title;
    private String content;
    private String url;
    private String imgUrl;
    /**
     * Held by reference, so while this object is kept the bitmap's memory stays in use.
     */
    private Bitmap bitmap;
    private String callBackParam;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCallBackParam(String callBackParam) {
        this.callBackParam = callBackParam;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
