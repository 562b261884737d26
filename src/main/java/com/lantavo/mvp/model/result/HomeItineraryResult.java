/*
 * Carries one home itinerary hint: an exit flag, an icon, a tip text and an untyped action for
 * that tip. The flag defaults to false when unset.
 */
package com.lantavo.mvp.model.result;

public class HomeItineraryResult {
    private boolean exit;
    private String icon;
    private String tip;
    private Object tipAction;

    public boolean isExit() {
        return exit;
    }

    public String getIcon() {
        return icon;
    }

    public String getTip() {
        return tip;
    }

    public Object getTipAction() {
        return tipAction;
    }
}
