/*
 * Adds to ProductBaseBean the lounge's business labels, its working state and a label tag, all
 * read-only here.
 */
package com.lantavo.mvp.model.bean;

import java.util.List;

/**
 * A lounge in a list.
 */
public class LoungeBean extends ProductBaseBean {

    private List<BusinessBean> businessList;
    private WorkingStateBean workingState;
    private LoungeLableTagBean lableTag;

    public List<BusinessBean> getBusinessList() {
        return businessList;
    }

    public WorkingStateBean getWorkingState() {
        return workingState;
    }

    public LoungeLableTagBean getLableTag() {
        return lableTag;
    }
}
