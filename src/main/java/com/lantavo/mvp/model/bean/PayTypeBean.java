/*
 * Carries one payment option's display and behaviour data as a mutable holder. Every accessor
 * reads or writes one field directly, with no validation, defaults or derived values.
 */
package com.lantavo.mvp.model.bean;

import java.util.List;

public class PayTypeBean {
    private String showType;
    private String payType;
    private String payName;
    private String imgUrl;
    private String imgUrl2;
    private String label;
    /**
     * needPwd is an int, so an unset value reads as 0; the class gives its values no meaning of
     * its own.
     */
    private int needPwd;
    /**
     * isSelect defaults to false and is exposed through the isSelect()/setSelect() boolean
     * accessor pair.
     */
    private boolean isSelect;
    /**
     * label and labels are stored independently, and setting one never changes the other.
     */
    private List<LabelBean> labels;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public String getLabel() {
        return label;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public int getNeedPwd() {
        return needPwd;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayType() {
        return payType;
    }

    public String getShowType() {
        return showType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list, or to the list
     * returned by getLabels, show up in this bean.
     */
    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public void setNeedPwd(int needPwd) {
        this.needPwd = needPwd;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

}
