/*
 * Holds only an untyped action, which the caller must check and cast.
 */
package com.lantavo.mvp.model.result;

/**
 * Order made for a meal ticket; action opens its payment.
 */
public class MealTicketOrderResult {

    private Object action;

    public Object getAction() {
        return action;
    }
}
