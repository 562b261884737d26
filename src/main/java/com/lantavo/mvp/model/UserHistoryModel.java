/*
 * Backs the consumption history screen by fetching one page of records and the user's monthly star
 * data, parsed into their own result types.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ConsumeRecordResult;
import com.lantavo.mvp.model.result.MonthStarByUserIdResult;

import app.contract.ConsumeRecordModel2;

import io.reactivex.Observable;

public class UserHistoryModel extends BaseModel implements ConsumeRecordModel2 {

    @Override
    public Observable<ConsumeRecordResult> getConsumeRecordList(String page) {
        // The page number is passed as a String and forwarded unchanged, so the caller chooses
        // which page to load.
        return ApiRequestFactory.create("/VirtualCard-v7/consumeRecord/list")
                .addParam("page", page)
                .execute(ConsumeRecordResult.class);
    }

    @Override
    public Observable<MonthStarByUserIdResult> getMonthStarByUserId() {
        // This call takes no parameters, unlike the paged record list.
        return ApiRequestFactory.create("/VirtualCard-v7/share/monthStarByUserId")
                .execute(MonthStarByUserIdResult.class);
    }

}
