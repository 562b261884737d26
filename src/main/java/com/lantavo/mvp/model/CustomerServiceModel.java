/*
 * Asks a v7 endpoint for customer service data with no parameters and returns the reply as an
 * untyped Object.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.CustomerServiceModel2;

import io.reactivex.Observable;

public class CustomerServiceModel extends BaseModel implements CustomerServiceModel2 {

    @Override
    public Observable<Object> getCustomerService() {
        return ApiRequestFactory.create("/VirtualCard-v7/user/getCustomerService")
                .execute(Object.class);
    }
}
