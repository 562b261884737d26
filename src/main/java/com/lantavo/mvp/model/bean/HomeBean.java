/*
 * Gathers everything a home-screen card needs: title, image, location, score texts, comment
 * counts, label tags, working state, indoor-map state and an action. Every field has a setter, so
 * a card is filled field by field from the list replies. The setters store the nested beans and
 * the tag list by reference, without copying, so later changes to those objects show up here.
 */
package com.lantavo.mvp.model.bean;

import java.util.List;

/**
 * A lounge or restaurant as shown on the home screen, copied from the list replies.
 */
public class HomeBean {
    /**
     * Typed as Object; only the code that sets and reads it knows the real action class.
     */
    private Object action;
    private String commentCount;
    private String commentCountDesc;
    private String imgUrl;
    private LoungeLableTagBean lableTag;
    private String location;
    /**
     * Its state decides whether the map is offered, as ProductLocationBean describes.
     */
    private ProductLocationBean productLocation;
    private String score;
    private String scoreDes;
    /**
     * Each tag is a BusinessBean with its own colours; the list stays null when no tags were set.
     */
    private List<BusinessBean> tags;
    private String title;
    private WorkingStateBean workingState;

    public Object getAction() {
        return action;
    }

    public String getCommentCountDesc() {
        return commentCountDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public LoungeLableTagBean getLableTag() {
        return lableTag;
    }

    public String getLocation() {
        return location;
    }

    public ProductLocationBean getProductLocation() {
        return productLocation;
    }

    public String getScore() {
        return score;
    }

    public String getScoreDes() {
        return scoreDes;
    }

    public List<BusinessBean> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public WorkingStateBean getWorkingState() {
        return workingState;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentCountDesc(String commentCountDesc) {
        this.commentCountDesc = commentCountDesc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLableTag(LoungeLableTagBean lableTag) {
        this.lableTag = lableTag;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProductLocation(ProductLocationBean productLocation) {
        this.productLocation = productLocation;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreDes(String scoreDes) {
        this.scoreDes = scoreDes;
    }

    public void setTags(List<BusinessBean> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkingState(WorkingStateBean workingState) {
        this.workingState = workingState;
    }
}
