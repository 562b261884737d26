/*
 * Submits an invoice request and returns the untyped Observable from execute.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;

import app.contract.InvoiceSaveModel2;

import io.reactivex.Observable;

public class InvoiceSaveModel extends BaseModel implements InvoiceSaveModel2 {

    @Override
    public Observable<Object> invoiceSave(String type, String orderNos,
                                          String invoiceHead, String email, String taxId) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/invoice/save");
        // All five values are passed through as given. This includes orderNos, which is a single
        // string rather than a collection, so any joining of several order numbers happens before
        // this call.
        request.addParam("type", type);
        request.addParam("orderNos", orderNos);
        request.addParam("invoiceHead", invoiceHead);
        request.addParam("email", email);
        request.addParam("taxId", taxId);
        return request.execute(Object.class);
    }
}
