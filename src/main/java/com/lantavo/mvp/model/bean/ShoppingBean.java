/*
 * Represents one row of a mixed shop list: either a shop, which inherits the product fields and
 * adds its businesses, or a heading row that only carries a title. The multi-item adapter of the
 * BaseRecyclerViewAdapterHelper library calls getItemType to choose the layout for each row.
 */
package com.lantavo.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A shop in a list, or a title row (itemType 1).
 */
public class ShoppingBean extends ProductBaseBean implements MultiItemEntity {

    private int itemType;
    private String title;
    /**
     * This field has no setter, so client code cannot replace the list through this class.
     */
    private List<BusinessBean> businessList;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BusinessBean> getBusinessList() {
        return businessList;
    }
}
