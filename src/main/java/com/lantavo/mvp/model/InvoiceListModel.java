/*
 * Lists invoice records page by page and asks for one record to be emailed. Each call builds its
 * request from a fixed path and returns the typed Observable from execute.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.InvoiceListResult;

import app.contract.InvoiceListModel2;

import io.reactivex.Observable;

public class InvoiceListModel extends BaseModel implements InvoiceListModel2 {

    @Override
    public Observable<InvoiceListResult> getInvoiceList(String page) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/invoice/recordList");
        // The page arrives already as a String and is sent unchanged. Converting it is left to the
        // caller.
        request.addParam("page", page);
        return request.execute(InvoiceListResult.class);
    }

    @Override
    public Observable<Object> invoiceSendEmail(String invoiceRecordId) {
        RxRequest request = ApiRequestFactory.create("/VirtualCard-v6/invoice/sendEmail");
        // One record is chosen by its invoiceRecordId, and the response is left untyped as Object.
        request.addParam("invoiceRecordId", invoiceRecordId);
        return request.execute(Object.class);
    }
}
