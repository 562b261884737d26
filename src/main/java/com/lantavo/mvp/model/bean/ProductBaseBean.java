/*
 * Holds the basic descriptive data of one product: identifiers, a name, images, comment and score
 * figures, a location in two forms and an untyped action. Accessors pass values through unchanged,
 * and no field is computed from another.
 */
package com.lantavo.mvp.model.bean;

public class ProductBaseBean {

    private String code;
    private String id;
    private String name;
    /**
     * thumUrl and imgUrl are separate image fields, and getThumUrl never falls back to imgUrl when
     * thumUrl is unset.
     */
    private String thumUrl;
    private String imgUrl;
    /**
     * Comment counts and scores are kept as strings, so any arithmetic or sorting on them needs
     * the caller to parse them first.
     */
    private String commentCount;
    private String commentCountDesc;
    private String scoreDesc;
    private String score;
    /**
     * location and productLocation are independent fields, and updating one does not update the
     * other.
     */
    private String location;
    private ProductLocationBean productLocation;
    /**
     * action is typed Object, so readers must check its runtime type before casting; a wrong cast
     * throws ClassCastException.
     */
    private Object action;

    public Object getAction() {
        return action;
    }

    public String getCode() {
        return code;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCommentCountDesc() {
        return commentCountDesc;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public ProductLocationBean getProductLocation() {
        return productLocation;
    }

    public String getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getThumUrl() {
        return thumUrl;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentCountDesc(String commentCountDesc) {
        this.commentCountDesc = commentCountDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductLocation(ProductLocationBean productLocation) {
        this.productLocation = productLocation;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setThumUrl(String thumUrl) {
        this.thumUrl = thumUrl;
    }
}
