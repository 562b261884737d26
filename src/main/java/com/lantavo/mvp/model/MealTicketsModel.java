/*
 * Two meal ticket reads behind the MealTicketModel contract: the ticket list needs no parameters,
 * while an order lookup sends one string, and each returns its own typed result.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.MealTicketOrderResult;
import com.lantavo.mvp.model.result.MealTicketsResult;

import app.contract.MealTicketModel;

import io.reactivex.Observable;

public class MealTicketsModel extends BaseModel implements MealTicketModel {

    @Override
    public Observable<MealTicketsResult> getMealTickets() {
        return ApiRequestFactory.create("/VirtualCard-v8/mealTicket/mealTickets")
                .execute(MealTicketsResult.class);
    }

    @Override
    public Observable<MealTicketOrderResult> getOrder(String par) {
        return ApiRequestFactory.create("/VirtualCard-v8/mealTicket/mealTicketOrder")
                .addParam("par", par)
                .execute(MealTicketOrderResult.class);
    }
}
