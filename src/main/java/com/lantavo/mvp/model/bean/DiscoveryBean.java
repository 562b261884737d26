/*
 * Row data for a multi-type list. getItemType, required by MultiItemEntity, tells the adapter
 * which layout to use, and title and object fill that row.
 */
package com.lantavo.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the discovery list. itemType picks the row layout and object holds that row's data.
 */
public class DiscoveryBean implements MultiItemEntity {
    private int itemType;
    /**
     * Typed as Object, so a reader must cast it to the class that matches itemType.
     */
    private Object object;
    private String title;

    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
