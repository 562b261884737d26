/*
 * Holds a row for a multi-type list: title, description, image link, score and an action.
 * getItemType serves MultiItemEntity so the adapter can choose the row layout.
 */
package com.lantavo.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the flight products list: itemType 1 is a group title, 2 a service tile and 3 a
 * product.
 */
public class FlightProductBean implements MultiItemEntity {
    /**
     * Typed as Object, so any action payload fits; the reader has to know its real class.
     */
    private Object action;
    private String des;
    private String imgUrl;
    private int itemType;
    /**
     * Kept as text, so no parsing or rounding happens here.
     */
    private String score;
    private String title;

    public Object getAction() {
        return action;
    }

    public String getDes() {
        return des;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
