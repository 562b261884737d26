/*
 * Supplies data for the order list tabs: the order types available for filtering and a
 * UserNumResult for one chosen order type.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.OrderTypeResult;
import com.lantavo.mvp.model.result.UserNumResult;

import app.contract.OrderTypeModel;

import io.reactivex.Observable;

public class OrderListTabModel extends BaseModel implements OrderTypeModel {

    @Override
    public Observable<OrderTypeResult> getOrdetType() {
        return ApiRequestFactory.create("/VirtualCard-v7/order/screenOrderType")
                .execute(OrderTypeResult.class);
    }

    @Override
    public Observable<UserNumResult> getUserNum(String orderType) {
        return ApiRequestFactory.create("/VirtualCard-v5/user/getUserNum2")
                .addParam("orderType", orderType)
                .execute(UserNumResult.class);
    }
}
