/*
 * Carries a working-state code with its description, font and colour strings, plus two tip texts.
 * Accessors read and write the fields directly, with no mapping from the code to the text or
 * colours.
 */
package com.lantavo.mvp.model.bean;

public class WorkingStateBean {

    /**
     * workingstate : 营业状态
     * workingstateDesc : 状态描述
     * fontColor : 字体颜色
     * bgColor : 背景色值
     */

    int workingstate;
    /**
     * These fields, like workingstate above, have no access modifier, so code in the same package
     * can read or write them without the accessors.
     */
    String workingstateDesc;
    String fontColor;
    String bgColor;
    String font;
    String noticeTips;
    String warningTips;

    public String getBgColor() {
        return bgColor;
    }

    public String getFont() {
        return font;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getNoticeTips() {
        return noticeTips;
    }

    public String getWarningTips() {
        return warningTips;
    }

    /**
     * An unset workingstate reads as 0, and nothing here defines what each number means.
     */
    public int getWorkingstate() {
        return workingstate;
    }

    public String getWorkingstateDesc() {
        return workingstateDesc;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setNoticeTips(String noticeTips) {
        this.noticeTips = noticeTips;
    }

    public void setWarningTips(String warningTips) {
        this.warningTips = warningTips;
    }

    public void setWorkingstate(int workingstate) {
        this.workingstate = workingstate;
    }

    public void setWorkingstateDesc(String workingstateDesc) {
        this.workingstateDesc = workingstateDesc;
    }
}
