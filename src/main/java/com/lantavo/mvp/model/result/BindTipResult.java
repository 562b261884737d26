/*
 * Carries one tip message string and an untyped action value, both set and read back unchanged.
 */
package com.lantavo.mvp.model.result;

public class BindTipResult {

    /**
     * Typed as Object, so readers must check or cast the stored value before use.
     */
    private Object actionTip;

    /**
     * tip提示语句
     */
    private String content;

    public Object getActionTip() {
        return actionTip;
    }

    public String getContent() {
        return content;
    }

    public void setActionTip(Object actionTip) {
        this.actionTip = actionTip;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
