/*
 * Holds a bind-card result prompt as a plain data holder: a title, a subtitle and a list of tip
 * lines, each stored and returned as set, with no checks.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * 绑卡结果提示Model
 */

public class BindCardTipsResult {

    private String title;

    private String subTitle;

    /**
     * Null until setTips is called; the getter returns the same list reference it was given.
     */
    private List<String> tips;

    public String getSubTitle() {
        return subTitle;
    }

    public List<String> getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
