/*
 * Lists orders page by page, filtered by type and orderType, and cancels an order by its number.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.OrderResult;

import app.contract.OrderListModel2;

import io.reactivex.Observable;

public class OrderListModel extends BaseModel implements OrderListModel2 {

    @Override
    public Observable<OrderResult> getOrderList(String page, String type, String orderType) {
        return ApiRequestFactory.create("/VirtualCard-v6/order/list")
                .addParam("page", page)
                .addParam("type", type)
                .addParam("orderType", orderType)
                .execute(OrderResult.class);
    }

    @Override
    public Observable<Object> cancleOrder(String orderNo) {
        return ApiRequestFactory.create("/VirtualCard-v8/pay/cancel")
                .addParam("orderNo", orderNo)
                .execute(Object.class);
    }
}
