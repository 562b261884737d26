/*
 * Loads the detail of one consumption record, using separate endpoints for lounge visits and
 * restaurant orders. Both results parse into the same ConsumeRecordDetailResult type.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ConsumeRecordDetailResult;

import app.contract.ConsumeDetailModel;

import io.reactivex.Observable;

public class UserHistoryDetailModel extends BaseModel implements ConsumeDetailModel {
    @Override
    public Observable<ConsumeRecordDetailResult> getLoungeDetail(String transsequNo) {
        // Lounge records are identified by a transaction sequence number.
        return ApiRequestFactory.create("/VirtualCard-v7/consumeRecord/loungeDetail")
                .addParam("transsequNo", transsequNo)
                .execute(ConsumeRecordDetailResult.class);
    }

    @Override
    public Observable<ConsumeRecordDetailResult> getResDetail(String orderCode) {
        // Restaurant records are identified by an order code instead of a sequence number.
        return ApiRequestFactory.create("/VirtualCard-v7/consumeRecord/resDetail")
                .addParam("orderCode", orderCode)
                .execute(ConsumeRecordDetailResult.class);
    }
}
