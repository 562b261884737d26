/*
 * Holds share count data as plain fields: an int numStr, a score and its description as strings, a
 * label, and a list of head image strings. numStr defaults to 0, while the strings and the list
 * default to null. Because score is a String, any numeric use of it needs parsing first.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class ShareCountResult {

    private int numStr;
    private String scoreDesc;
    private String label;
    private String score;
    private List<String> headImgList;

    public int getNumStr() {
        return numStr;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getLabel() {
        return label;
    }

    public String getScore() {
        return score;
    }

    public List<String> getHeadImgList() {
        return headImgList;
    }

    public void setNumStr(int numStr) {
        this.numStr = numStr;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setHeadImgList(List<String> headImgList) {
        this.headImgList = headImgList;
    }
}
