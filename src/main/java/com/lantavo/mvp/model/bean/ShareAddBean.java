/*
 * Gathers the inputs of one new share post: a code and code type, rating text, labels, advice, a
 * description, an average spend, and lists of image, video and video-thumbnail files. Each
 * accessor only stores or returns its field.
 */
package com.lantavo.mvp.model.bean;

import java.io.File;
import java.util.List;

public class ShareAddBean {

    /**
     * code and codeType are kept as separate strings, and nothing here checks that both are set.
     */
    private String code;
    private String codeType;

    /**
     * Scores and labels are single strings, so any structure inside detailScore or labels is
     * defined by whoever builds and reads them.
     */
    private String score;//总评分
    private String detailScore;//详细评分
    private String labels;//标签
    private String recommend;//我们的建议
    private String contextStr;//描述

    private List<File> image;
    private String avgExpense;

    /**
     * Nothing ties the video and videoThumbImg lists together, so a caller that pairs them by
     * index must keep their sizes equal itself.
     */
    private List<File> video;

    private List<File> videoThumbImg;

    public String getAvgExpense() {
        return avgExpense;
    }

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getContextStr() {
        return contextStr;
    }

    public String getDetailScore() {
        return detailScore;
    }


    public List<File> getImage() {
        return image;
    }

    public String getLabels() {
        return labels;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getScore() {
        return score;
    }

    public List<File> getVideo() {
        return video;
    }

    public List<File> getVideoThumbImg() {
        return videoThumbImg;
    }

    public void setAvgExpense(String avgExpense) {
        this.avgExpense = avgExpense;

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setContextStr(String contextStr) {
        this.contextStr = contextStr;
    }

    public void setDetailScore(String detailScore) {
        this.detailScore = detailScore;
    }

    /**
     * The file lists are stored by reference, so the bean reflects any later edits the caller
     * makes to them.
     */
    public void setImage(List<File> image) {
        this.image = image;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setVideo(List<File> video) {
        this.video = video;
    }

    public void setVideoThumbImg(List<File> videoThumbImg) {
        this.videoThumbImg = videoThumbImg;
    }
}
