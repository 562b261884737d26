/*
 * Holds the card and buy buttons of the lounge detail page, each a label with an untyped action.
 */
package com.lantavo.mvp.model.result;

/**
 * Bottom buttons of the lounge detail page; a missing button is null.
 */
public class LoungeDetailButtonResult {

    private ButtonBean cardButton;
    private ButtonBean buyButton;

    public ButtonBean getCardButton() {
        return cardButton;
    }

    public ButtonBean getBuyButton() {
        return buyButton;
    }

    public static class ButtonBean {

        private String label;
        /**
         * Typed as Object, so the tap handler must check and cast it.
         */
        private Object action;

        public String getLabel() {
            return label;
        }

        public Object getAction() {
            return action;
        }
    }
}
