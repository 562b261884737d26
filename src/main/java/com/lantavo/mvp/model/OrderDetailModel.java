/*
 * Two lookups keyed by order number, one for the order's detail and one for its promotion
 * activity, both returned as Observables of untyped Object.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.OrderPromoteModel;

import io.reactivex.Observable;

public class OrderDetailModel extends BaseModel implements OrderPromoteModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<Object> getPromote(String orderNo) {
        return ApiRequestFactory.create("/VirtualCard-v5/order/gotoPromActivity")
                .addParam("orderNo", orderNo)
                .execute(Object.class);
    }

    @Override
    public Observable<Object> getOrderDetail(String orderNo) {
        return ApiRequestFactory.create("/VirtualCard-v6/order/detail")
                .addParam("orderNo", orderNo)
                .execute(Object.class);
    }
}
