/*
 * Model contract fetching a String-numbered invoice page and emailing one invoice by its record
 * id.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.InvoiceListResult;

import io.reactivex.Observable;

public interface InvoiceListModel2 extends IModel {
    Observable<InvoiceListResult> getInvoiceList(String page);

    Observable<Object> invoiceSendEmail(String invoiceRecordId);
}
