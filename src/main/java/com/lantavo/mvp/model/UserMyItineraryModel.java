/*
 * Fetches the user's itinerary list, and a history flag selects which entries the server returns.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ScheduleMyListResult;

import app.contract.ScheduleModel;

import io.reactivex.Observable;

/**
 * 用户行程管理列表页Model
 */
public class UserMyItineraryModel extends BaseModel implements ScheduleModel {
    @Override
    public Observable<ScheduleMyListResult> getMyList(String history) {
        // The history value is sent as a String exactly as given.
        return ApiRequestFactory.create("/VirtualCard-v6/schedule/myList")
                .addParam("history", history)
                .execute(ScheduleMyListResult.class);
    }
}
