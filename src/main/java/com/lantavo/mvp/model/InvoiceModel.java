/*
 * Fetches one page of the invoice list as an InvoiceResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.InvoiceResult;

import app.contract.InvoiceModel2;

import io.reactivex.Observable;

public class InvoiceModel extends BaseModel implements InvoiceModel2 {

    @Override
    public Observable<InvoiceResult> getInvoiceList(int page) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/invoice/list");
        // The int page becomes a decimal string, so 3 is sent as "3".
        request.addParam("page", "" + page);
        return request.execute(InvoiceResult.class);
    }
}
